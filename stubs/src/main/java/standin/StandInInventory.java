// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory of numbered slots. A chest's or a window made by createInventory.
 */
class StandInInventory implements Inventory {
    private final ItemStack[] slots;
    private final String title;

    StandInInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public synchronized ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        // This keeps the caller's ItemStack object itself, so later changes to that object show in
        // the slot, unlike CraftBukkit, which stores a copy.
        slots[index] = isEmpty(item) ? null : item;
    }

    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            if (isEmpty(item)) {
                continue;
            }
            int max = Math.min(64, item.getType().getMaxStackSize());
            int remaining = item.getAmount();
            for (int slot = 0; slot < slots.length && remaining > 0; slot++) {
                ItemStack stack = slots[slot];
                if (stack != null && stack.getAmount() < max && stack.isSimilar(item)) {
                    int moved = Math.min(max - stack.getAmount(), remaining);
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            int empty = firstEmpty();
            while (remaining > 0 && empty >= 0) {
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(max, remaining));
                slots[empty] = stack;
                remaining -= stack.getAmount();
                empty = firstEmpty();
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public synchronized void setContents(ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        }
        for (int i = 0; i < slots.length; i++) {
            // As with setItem, the given ItemStack objects are kept, not copies.
            slots[i] = i < items.length && !isEmpty(items[i]) ? items[i] : null;
        }
    }

    @Override
    public synchronized void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
    }

    @Override
    public synchronized int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
