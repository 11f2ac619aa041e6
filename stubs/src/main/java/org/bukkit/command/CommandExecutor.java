// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.command;

/**
 * Runs a command.
 */
public interface CommandExecutor {

    /** Runs the command that the sender typed; false asks the server to show its usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
