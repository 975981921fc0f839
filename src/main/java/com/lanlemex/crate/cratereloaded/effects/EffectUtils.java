/*
 * Static helpers that turn a comma-separated effect list into CrateEffect objects, create
 * EffectTask timers, and play an effect at a point shifted away from the block corner.
 */
package com.lanlemex.crate.cratereloaded.effects;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class EffectUtils {

    private EffectUtils() {
    }

    public static EffectTask startTask(CrateEffect effect, Location location) {
        return new EffectTask(effect, location);
    }

    public static boolean playEffect(CrateEffect effect, Location location) {
        if (effect == null) {
            return false;
        }
        // A null effect returns false, which makes the calling EffectTask disable itself.
        return effect.play(offset(location));
    }

    private static Location offset(Location location) {
        // For a block location at (10, 64, -3) this gives (10.7, 64.3, -2.5) in the same world.
        return new Location(location.getWorld(), location.getX() + 0.7, location.getY() + 0.3, location.getZ() + 0.5);

    }

    public static ArrayList<CrateEffect> parseEffects(String str) {
        // For "firework, mobspawner flames" each piece is trimmed and parsed in order, and unknown
        // names stay in the list as null entries.
        String[] splitEffects = str.split(",");
        ArrayList<CrateEffect> effects = new ArrayList<CrateEffect>();
        for (String sEffect : splitEffects) {
            CrateEffect effect = parseEffect(sEffect.trim());
            effects.add(effect);
        }
        return effects;
    }

    public static CrateEffect parseEffect(String str) {
        switch (str) {
            case "firework": {
                return new CrateEffect(true);
            }
            case "mobspawner flames": {
                return new CrateEffect(Effect.MOBSPAWNER_FLAMES);
            }
        }
        // Names must match exactly, including case and the single space.
        return null;
    }

    public static Firework spawnFirework(Location loc) {
        return (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
    }
    
}
