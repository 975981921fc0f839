/*
 * Looks up the server's loaded worlds through the plugin's static instance.
 */
package com.lanlemex.crate.cratereloaded.util;

import java.util.List;

import com.lanlemex.crate.cratereloaded.CrateReloaded;

import org.bukkit.World;

public class WorldUtil {

    private WorldUtil() {
    }

    public static List<World> getWorlds() {
        return CrateReloaded.getInstance().getServer().getWorlds();
    }

    /**
     * Linear scan with case-sensitive name equality; returns null when no loaded world matches.
     */
    public static World getWorld(String world) {
        for (World loaded : getWorlds()) {
            if (loaded.getName().equals(world)) {
                return loaded;
            }
        }

        return null;
    }

}
