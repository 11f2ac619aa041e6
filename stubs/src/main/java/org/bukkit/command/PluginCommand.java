// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.command;

/**
 * A command that a plugin declares in its plugin.yml.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    /** Sets who runs the command. */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command through its executor. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // There is no permission check or usage message here, unlike Bukkit.
        return executor.onCommand(sender, this, label, args);
    }
}
