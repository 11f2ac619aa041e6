/*
 * Bukkit plugin entry point that keeps the shared state for the chat log feature in static fields.
 * onLoad stores the instance, and onEnable then builds the configuration, the paste client and the
 * key flag, registers the chat listener and binds the "chatlog" command. The listener and command
 * reach the players map, prefix, cache and client only through the static getters, so those return
 * null until onEnable has run.
 */
package tk.torvirel.chatlog;

import de.cyrovel.client.SharebinAPI;
import de.cyrovel.client.client.AsyncSharebinClient;
import de.cyrovel.common.paste.Paste;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tk.torvirel.chatlog.commands.ChatLogCmd;
import tk.torvirel.chatlog.listener.ChatListener;
import tk.torvirel.chatlog.util.ChatPlayer;

/**
 * This class provides the main methods of the chatlog plugin.
 */
public class ChatLog extends JavaPlugin {

    /**
     * Set in onLoad and cleared in onDisable, so getInstance returns null outside that window.
     */
    private static ChatLog instance;
    private static AsyncSharebinClient sharebinClient;
    /**
     * True when no paste client could be built; the command handler checks it before any client
     * call.
     */
    private static boolean noKey = false;

    /**
     * Keyed by Player, so name lookups below must scan every value.
     */
    private static HashMap<Player, ChatPlayer> players;
    private static String prefix;

    /**
     * Synchronized wrapper because the asynchronous paste callback adds to it while commands read
     * it; being static, it outlives a disable and enable cycle.
     */
    private static List<Paste> cache = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onLoad() {
        instance = this;
    }

    @Override
    public void onEnable() {
        players = new HashMap<>();
        // Reset on every enable so that a reload with a newly entered key clears the earlier flag.
        noKey = false;

        initConfiguration();

        // A null client means the key still holds the placeholder written on first run.
        if(sharebinClient == null) {
            noKey = true;
            System.out.println("[ChatLog] Es wurde kein Key in der Config angegeben. " +
                    "Du findest dein(e) Key(s) unter: https://pastes.example/interface/api-start/");
        }

        Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(), this);

        // Bukkit returns null here unless the plugin descriptor declares the command.
        getCommand("chatlog").setExecutor(new ChatLogCmd());
    }

    @Override
    public void onDisable() {
        // Skipped when no key was set, since no client exists to close.
        if(sharebinClient != null) {
            sharebinClient.close();
        }

        instance = null;
    }

    private void initConfiguration() {
        // A missing prefix marks a first run, and only then are all defaults written, saved and
        // reloaded.
        if(!getConfig().contains("chatlog.prefix")) {
            getConfig().set("chatlog.prefix", "&8[&6ChatLog&8]");

            getConfig().set("chatlog.pattern", "upcoming!");

            getConfig().set("chatlog.permission", "chatlog.moderator");

            // Sharebin
            getConfig().set("api.key", "YOUR_API_KEY");

            // Other
            getConfig().set("chatlog.maxMessages", 50);
            getConfig().set("chatlog.delay", 30);

            saveConfig();
            reloadConfig();
        }

        // API
        if(!getConfig().getString("api.key").equals("YOUR_API_KEY")) {
            sharebinClient = SharebinAPI.createAsync(getConfig().getString("api.key"));
        } else {
            sharebinClient = null;
        }

        // The ampersand codes become section codes, and the appended reset stops the prefix colors
        // leaking into the message.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("chatlog.prefix")) + "§r ";
    }

    /**
     * Case-insensitive linear scan; returns false on an empty map.
     */
    public static boolean playerExists(String name) {
        for(ChatPlayer chatPlayer : players.values()) {
            if(chatPlayer.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first case-insensitive match, or null; callers check playerExists first.
     */
    public static ChatPlayer getPlayerByName(String name) {
        for(ChatPlayer chatPlayer : players.values()) {
            if(chatPlayer.getName().equalsIgnoreCase(name)) {
                return chatPlayer;
            }
        }

        return null;
    }

    /**
     * Returns the live shared list, so callers' additions change the cache itself.
     */
    public static List<Paste> getCache() {
        return cache;
    }

    public static ChatLog getInstance() {
        return instance;
    }

    public static AsyncSharebinClient getSharebinClient() {
        return sharebinClient;
    }

    public static HashMap<Player, ChatPlayer> getPlayers() {
        return players;
    }

    public static boolean isNoKey() {
        return noKey;
    }

    public static String getPrefix() {
        return prefix;
    }
}
