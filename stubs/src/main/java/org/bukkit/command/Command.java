// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.command;

/**
 * A command that players and the console can type.
 */
public abstract class Command {
}
