// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory;

/**
 * Something that owns an inventory: a player, a chest.
 */
public interface InventoryHolder {
    Inventory getInventory();
}
