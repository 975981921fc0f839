// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Something in a world that has a place.
 */
public interface Entity {
    Location getLocation();

    World getWorld();

    void setVelocity(Vector velocity);
}
