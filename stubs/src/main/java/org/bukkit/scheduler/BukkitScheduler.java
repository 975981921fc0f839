// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on later server ticks (20 a second). Sync tasks run on the server thread, async ones
 * on a worker thread. A delay of 0 means the next tick. A disabled plug-in cannot schedule.
 */
public interface BukkitScheduler {
    /** Runs the task once after delay ticks; returns its id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    /** Runs the task after delay ticks, then every period ticks. */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);

    /** True while the task's run() is being carried out. */
    boolean isCurrentlyRunning(int taskId);

    void cancelTasks(Plugin plugin);
}
