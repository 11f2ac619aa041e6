// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The main class of a plugin, with its config in {@code plugins/<name>/config.yml}.
 */
public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File configFile;
    private FileConfiguration config;

    /** Called by the host with the plugin.yml before onLoad. */
    @SuppressWarnings("unchecked")
    public final void init(Map<String, Object> description, File pluginsFolder) {
        configFile = new File(new File(pluginsFolder, (String) description.get("name")), "config.yml");
        for(Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Gets the config, loading it first if needed. */
    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Writes the config to its file. */
    public void saveConfig() {
        getConfig().save(configFile);
    }

    /** Reads the config from its file anew. */
    public void reloadConfig() {
        // Unlike Bukkit, no defaults from the jar's config.yml are added.
        config = FileConfiguration.load(configFile);
    }

    /** Gets a command declared in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
