/*
 * Drives a repeating scheduler task tied to one player, inventory and crate. On each run it plays
 * a wood click sound, replaces the whole inventory with a fresh frame from the CrateAnimation, and
 * pushes the change to the client. The constructor starts the task at once. setEnabled starts or
 * stops it only when the flag changes, and start does nothing while the flag is false.
 */
package com.lanlemex.crate.cratereloaded.menu;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitTask;

public class AnimationTask {

    private CrateAnimation animation;
    private Inventory inventory;
    private Crate crate;
    private Player player;

    private BukkitTask task;

    private boolean enabled = true;
    private long period = 5;

    /**
     * Constructing the object schedules the timer, because enabled begins true, so callers need no
     * separate start call.
     */
    public AnimationTask(CrateAnimation animation, Inventory inventory, Crate crate, Player player) {
        this.animation = animation;
        this.inventory = inventory;
        this.crate = crate;
        this.player = player;

        enable();
    }

    private void enable() {
        if (enabled) start();
    }

    /**
     * Starts the animation task.
     */
    public void start()
    {
        if (!enabled) return;
        // A second timer is not created while the scheduler reports the stored task as currently
        // running.
        if (task != null && Bukkit.getScheduler().isCurrentlyRunning(task.getTaskId())) return;

        // The first frame runs after a 0-tick delay and then every 2 ticks, so with the default
        // 80-tick end delay in CrateAnimation the player sees about 40 frames.
        task = Bukkit.getScheduler().runTaskTimer(CrateReloaded.getInstance(), new Runnable() {
            public void run() {
                player.playSound(player.getLocation(), Sound.WOOD_CLICK, 10, 1);
                inventory.setContents(animation.createItems(crate));

                player.updateInventory();
            }
        }, 0L, 2L);
    }

    /**
     * Stops the animation task.
     */
    public void stop()
    {
        if (task == null) return;
        task.cancel();
        // Clearing the reference makes a repeated stop return early, and lets start build a new
        // timer.
        task = null;
    }

    public void finalize() {
    }

    /**
     * If the tasks are enabled, start the animation; otherwise stop the animation.
     */
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = this.enabled;
        // Set first, because start returns at once while the flag is still false.
        this.enabled = enabled;
        // Only a real change acts. Passing the same value twice neither restarts nor cancels the
        // task.
        if (!wasEnabled && enabled) start();
        if (wasEnabled && !enabled) stop();
    }
}
