// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Numbered slots of item stacks. An empty slot holds null. The stacks handed out are the ones in
 * the slots, so changing one changes the inventory.
 */
public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /**
     * Adds the items, first onto similar stacks (up to the stack size), then into empty slots.
     * Returns what did not fit, keyed by the argument's index.
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** A copy of the slots array (the stacks themselves are not copied). */
    ItemStack[] getContents();

    /** Replaces every slot; slots past the array's end are emptied. */
    void setContents(ItemStack[] items);

    void clear();

    /** The first empty slot, or -1 when none is. */
    int firstEmpty();
}
