// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory;

/**
 * A player's own inventory: 36 slots, 0 to 8 being the hotbar.
 */
public interface PlayerInventory extends Inventory {
}
