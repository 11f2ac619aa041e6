// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.event;

/**
 * Marks a class whose {@code EventHandler} methods receive events.
 */
public interface Listener {
}
