// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/**
 * An open window: the top inventory above the player's own. Raw slots number the top inventory
 * first (0 to its size - 1), then the player's slots 9 to 35, then the hotbar 0 to 8.
 */
public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    /** The item at a raw slot; an AIR stack when the slot is empty or out of range. */
    public ItemStack getItem(int rawSlot) {
        ItemStack item = null;
        if (rawSlot >= 0 && rawSlot < top.getSize()) {
            item = top.getItem(rawSlot);
        } else if (rawSlot >= top.getSize() && rawSlot < top.getSize() + 36) {
            int slot = rawSlot - top.getSize();
            item = getBottomInventory().getItem(slot < 27 ? slot + 9 : slot - 27);
        }
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
