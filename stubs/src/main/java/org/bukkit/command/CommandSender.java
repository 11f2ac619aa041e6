// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.command;

/**
 * Who typed a command: a player or the console.
 */
public interface CommandSender {

    /** Shows the message to the sender. */
    void sendMessage(String message);
}
