// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.scheduler;

/**
 * A scheduled task.
 */
public interface BukkitTask {
    int getTaskId();

    /** Stops the task: it runs no more. */
    void cancel();
}
