/*
 * Spawns a firework entity and gives it a random appearance. launchFirework spawns the entity at
 * the location, then sets the meta built by randomizeMeta, which adds one effect from randomEffect
 * and sets the power from RandomUtil. randomEffect draws a primary colour and a fade colour, a
 * shape from FireworkTypes, and separate flicker and trail flags.
 */
package com.lanlemex.crate.cratereloaded.effects;

import com.lanlemex.crate.cratereloaded.util.ColorUtils;
import com.lanlemex.crate.cratereloaded.util.RandomUtil;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks {

	private Fireworks() {

	}

	public static Firework spawnFirework(Location loc) {
		return (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
	}

	public static void launchFirework(Location loc) {
		Firework firework = spawnFirework(loc);
		// setFireworkMeta is what applies the randomized meta to the spawned entity.
		firework.setFireworkMeta(randomizeMeta(firework));
	}

	public static FireworkMeta randomizeMeta(Firework firework) {
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(randomEffect());
		meta.setPower(RandomUtil.nextInt(2) + 1);
		return meta;
	}

	public static FireworkEffect randomEffect() {
		Color primary = ColorUtils.randomColor();
		Color second = ColorUtils.randomColor();
		FireworkEffect.Type type = FireworkTypes.randomType();
		boolean twinkle = RandomUtil.nextBoolean();
		boolean trail = RandomUtil.nextBoolean();
		return FireworkEffect.builder().withColor(primary).withFade(second).with(type).trail(trail).flicker(twinkle)
				.build();
	}

	private static class FireworkTypes {

		public static FireworkEffect.Type randomType() {
			// Adds one so that the draw lines up with the 1-based cases in typeFor.
			int choice = RandomUtil.nextInt(5) + 1;
			return typeFor(choice);
		}

		public static FireworkEffect.Type typeFor(int choice) {
			switch (choice) {
			case 1:
				return FireworkEffect.Type.BALL;
			case 2:
				return FireworkEffect.Type.BALL_LARGE;
			case 3:
				return FireworkEffect.Type.BURST;
			case 4:
				return FireworkEffect.Type.CREEPER;
			case 5:
				return FireworkEffect.Type.STAR;
			// Any number outside 1 to 5 falls back to BALL, the same result as 1.
			default:
				return FireworkEffect.Type.BALL;
			}
		}
	}
}
