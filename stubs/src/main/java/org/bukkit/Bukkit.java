// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds the running server.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Sets the running server; the host calls it before it loads a plugin. */
    public static void setServer(Server server) {
        // Unlike Bukkit, a second call replaces the server.
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
