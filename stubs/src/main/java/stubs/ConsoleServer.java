// Stand-in for the Minecraft server that hosts the plugin, which is not rebuilt here.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml names as a server does and feeds it the lines typed on standard
 * input: {@code NAME: text} (NAME chats, or types a command), {@code /command}, {@code op NAME}, {@code stop}.
 */
public class ConsoleServer {

    private final File pluginsFolder;
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println(message);
    private JavaPlugin plugin;

    /** Creates a server whose plugins keep their files in the folder. */
    public ConsoleServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** Creates the main class that plugin.yml names, then loads and enables it. */
    public void start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        Bukkit.setServer(new Server());
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, pluginsFolder);
        plugin.onLoad();
        plugin.onEnable();
    }

    /** Disables the plugin. */
    public void stop() {
        plugin.onDisable();
    }

    /** Handles one input line. */
    public void handle(String line) {
        int colon = line.indexOf(':');
        if(line.startsWith("/")) {
            dispatch(console, line);
        } else if(line.startsWith("op ")) {
            player(line.substring(3).trim()).setOp(true);
        } else if(colon > 0) {
            Player player = player(line.substring(0, colon).trim());
            String text = line.substring(colon + 1).trim();
            if(text.startsWith("/")) {
                dispatch(player, text);
            } else {
                // Chat is fired here synchronously on the thread that reads input, while a real
                // Bukkit server fires AsyncPlayerChatEvent off its main thread.
                Bukkit.getServer().getPluginManager().callEvent(new AsyncPlayerChatEvent(player, text));
            }
        } else if(!line.isBlank()) {
            console.sendMessage("Type NAME: text, /command, op NAME or stop.");
        }
    }

    /** Gets the player of that name, created on first use with the UUID that the name fixes. */
    public Player player(String name) {
        return players.computeIfAbsent(name, key ->
                new Player(key, UUID.nameUUIDFromBytes(("OfflinePlayer:" + key).getBytes(StandardCharsets.UTF_8))));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.substring(1).trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if(command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Runs the server in the working directory until {@code stop} or the end of input. */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("plugins"));
        server.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            server.handle(line);
        }
        server.stop();
        System.exit(0);
    }
}
