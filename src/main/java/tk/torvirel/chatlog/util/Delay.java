/*
 * Tracks per-player cooldowns and a cache reset through async delayed scheduler tasks, each
 * undoing its change when it fires.
 */
package tk.torvirel.chatlog.util;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import tk.torvirel.chatlog.ChatLog;

public class Delay {

    /**
     * A concurrent map is used because entries are removed from async scheduler threads.
     */
    private static ConcurrentHashMap<Player, Long> cooldown = new ConcurrentHashMap<>();

    public static void addDelay(Player player){

        cooldown.put(player, System.currentTimeMillis());

        // Config delay is in seconds; scheduler works in ticks (20 per second)
        Bukkit.getScheduler().scheduleAsyncDelayedTask(ChatLog.getInstance(), () -> {
            cooldown.remove(player);
        }, 20L * ChatLog.getInstance().getConfig().getInt("chatlog.delay"));

    }

    public static void addCacheCooldown(){

        // 600 ticks is 30 seconds at 20 ticks per second, and the whole cache is cleared at once.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(ChatLog.getInstance(), () -> {
            ChatLog.getCache().clear();
        }, 600);

    }

    public static ConcurrentHashMap<Player, Long> getCooldown() {
        return cooldown;
    }
}
