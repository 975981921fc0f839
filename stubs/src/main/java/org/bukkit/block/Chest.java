// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/**
 * The state of a chest block; getInventory() is the chest's own inventory.
 */
public interface Chest extends BlockState, InventoryHolder {
}
