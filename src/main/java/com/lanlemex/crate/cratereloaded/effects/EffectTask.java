/*
 * Repeats one CrateEffect at a fixed location on the server scheduler until the effect reports
 * that it cannot play. Construction starts the timer at once, because enabled starts out true.
 * Each run goes through EffectUtils.playEffect, and a false result or any exception turns the task
 * off through setEnabled(false), which cancels the timer.
 */
package com.lanlemex.crate.cratereloaded.effects;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.util.LocationUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;

public class EffectTask {

	private CrateEffect effect;
	private BukkitTask task;
	/**
	 * Ticks between runs; the first run also waits 10 ticks.
	 */
	private long period = 10L;

	private boolean enabled = true;
	public boolean paused = false;

	private Location location;

	public EffectTask(CrateEffect effect, Location location) {
		this.effect = effect;
		this.location = location;

		enable();
	}

	public CrateEffect getEffect() {
		return this.effect;
	}

	private void enable() {
		if (this.enabled) {
			start();
		}
	}

	public void start() {
		if (!this.enabled) {
			return;
		}

		// A new timer is scheduled only when none is held, or when the scheduler reports that the
		// held one is not currently running.
		if (this.task == null || !Bukkit.getScheduler().isCurrentlyRunning(this.task.getTaskId())) {
			this.task = Bukkit.getScheduler().runTaskTimer(CrateReloaded.getInstance(), new Runnable() {
				@Override
				public void run() {
					try {
						boolean canSpawn = EffectUtils.playEffect(effect, location);
						if (!canSpawn) {
							setEnabled(false);
						}
					} catch (Exception e) {
						setEnabled(false);
					}
				}
			}, 10L, this.period);
		}
	}

	public void stop() {
		if (this.task == null) {
			return;
		}
		this.task.cancel();
		this.task = null;
	}

	public void setEnabled(boolean enabled) {
		if ((!this.enabled) && (enabled)) {
			start();
		}
		if ((this.enabled) && (!enabled)) {
			stop();
		}
		this.enabled = enabled;
	}

	public boolean isSameLocation(EffectTask effectTask) {
		if (LocationUtil.isSameBlockAt(effectTask.location, this.location)) {
			return true;
		}
		return false;
	}
}
