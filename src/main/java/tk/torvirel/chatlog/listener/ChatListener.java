/*
 * Records each chat message in ChatLog's shared map, creating that player's ChatPlayer, keyed by
 * the Player object, on their first message.
 */
package tk.torvirel.chatlog.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import tk.torvirel.chatlog.ChatLog;
import tk.torvirel.chatlog.util.ChatPlayer;

public class ChatListener implements Listener {

    @EventHandler
    public void AsyncPlayerChat(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        // This must run before the get below, which would otherwise return null for a player's
        // first message.
        ChatLog.getPlayers().computeIfAbsent(player, p -> new ChatPlayer(p.getName(), p.getUniqueId()));
        ChatLog.getPlayers().get(player).addMessage(System.currentTimeMillis(), event.getMessage());
    }

}
