// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player says something in chat.
 */
public class AsyncPlayerChatEvent {

    private final Player player;
    private final String message;

    /** Creates the event of the player saying the message. */
    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }
}
