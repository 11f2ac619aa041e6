// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/**
 * A player on the server; the console host prints the messages to a player as {@code [NAME] message}.
 */
public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private boolean op;

    /** Creates a player who is no operator. */
    public Player(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** Makes the player an operator or takes it back. */
    public void setOp(boolean op) {
        this.op = op;
    }

    /** No permission is declared, so each falls back to its default: granted to operators only. */
    public boolean hasPermission(String permission) {
        // The name is ignored; Bukkit also honours declared defaults and attachments.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
