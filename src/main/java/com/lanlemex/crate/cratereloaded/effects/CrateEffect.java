/*
 * Wraps one visual effect for a crate location and plays it on request. The constructor that is
 * called sets the kind, and play switches on it. BASIC plays the stored Bukkit Effect in the
 * location's world with data value 10, and FIREWORK launches a random firework through Fireworks.
 * SOUND and PARTICLE return true without playing anything, and EffectTask uses the boolean result
 * to decide whether its timer keeps running.
 */
package com.lanlemex.crate.cratereloaded.effects;

import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;

public class CrateEffect {

	private Effect effect;
	private EffectKind kind;
	private boolean firework;
	private Particle particle;
	private Sound sound;

	public CrateEffect(boolean firework) {
		this.firework = firework;
		this.kind = EffectKind.FIREWORK;
	}

	public CrateEffect(Sound sound) {
	}

	public CrateEffect(Effect effect) {
		this.effect = effect;
		this.kind = EffectKind.BASIC;
	}

	public CrateEffect(Particle particle) {
	}

	public boolean play(Location location) {
		switch (kind) {
		case BASIC: {
			location.getWorld().playEffect(location, this.effect, 10);
			return true;
		}
		case FIREWORK: {
			Fireworks.launchFirework(location);
			return true;
		}
		case SOUND: {
			return true;
		}
		case PARTICLE: {
			return true;
		}
		default: {
			return false;
		}
		}
	}

	/**
	 * Logs an error and returns false when given null; any non-null particle returns true without
	 * being played.
	 */
	public static boolean applyEffect(Particle effect, Location location) {
		if (effect == null) {
			MessageUtil.logError("§cA particle effect with this name doesn't exist!");
			return false;
		}
		return true;
	}

	public EffectKind getKind() {
		return this.kind;
	}

	public boolean isFirework() {
		return this.firework;
	}

	public Effect getEffect() {
		return this.effect;
	}

	public Particle getParticle() {
		return this.particle;
	}

	public Sound getSound() {
		return this.sound;
	}
}
