// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that schedules itself.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /** Runs this once after delay ticks; a runnable can be scheduled only once. */
    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }
}
