// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A server with its plugin manager and scheduler.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /** Gets the plugin manager, which passes events to the listeners. */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Gets the scheduler, which runs delayed tasks. */
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
