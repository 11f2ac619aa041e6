// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks later; a tick is 50 ms.
 */
public class BukkitScheduler {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on another thread after the delay in ticks. */
    public void scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        // This ignores the plugin; Bukkit rejects a disabled one.
        executor.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
    }
}
