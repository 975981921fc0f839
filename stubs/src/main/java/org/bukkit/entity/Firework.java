// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework rocket in the world.
 */
public interface Firework extends Entity {
    /** A copy of the rocket's meta. */
    FireworkMeta getFireworkMeta();

    void setFireworkMeta(FireworkMeta meta);
}
