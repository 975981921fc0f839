// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A human: has an inventory, an item in hand and maybe an open window.
 */
public interface HumanEntity extends Entity, InventoryHolder {
    String getName();

    @Override
    PlayerInventory getInventory();

    /** The item in hand; an AIR stack when the hand is empty. */
    ItemStack getItemInHand();

    /** Puts the item in hand; null empties the hand. */
    void setItemInHand(ItemStack item);

    /** The open window; with none open, the player's own (crafting) view. */
    InventoryView getOpenInventory();

    /** Opens the inventory as a window, closing (with its close event) any window already open. */
    InventoryView openInventory(Inventory inventory);

    /** Closes the open window, firing InventoryCloseEvent. */
    void closeInventory();
}
