// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * An item lying in the world.
 */
public interface Item extends Entity {
    ItemStack getItemStack();
}
