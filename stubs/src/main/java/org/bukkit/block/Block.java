// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * One block of a world.
 */
public interface Block {
    Material getType();

    void setType(Material type);

    /** The block's corner: whole block coordinates, yaw and pitch 0. */
    Location getLocation();

    int getX();

    int getY();

    int getZ();

    World getWorld();

    /** A snapshot of the block; a Chest for a chest or trapped chest. */
    BlockState getState();

    /** True for air. */
    boolean isEmpty();
}
