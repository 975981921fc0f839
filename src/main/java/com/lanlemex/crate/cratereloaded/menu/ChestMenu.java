/*
 * Builds a chest menu from a fixed array of control items, with its own title and size. open makes
 * a new inventory for each call. From slot 9 upward it places the item of every key crate the
 * player holds at least one key for, in the handler's order. It then copies each non-null control
 * item to its slot. fillControls sets slot 0 to a stone placeholder and slots 3 to 5 to the given
 * displays, with their amount placeholders set to 0.
 */
package com.lanlemex.crate.cratereloaded.menu;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.KeyCrate;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestMenu {

    private String name;
    private int size;
    protected CrateReloaded plugin;

    private ItemStack[] items;

    public ChestMenu(String name, int size, CrateReloaded plugin) {
        this.name = name;
        this.size = size;
        this.plugin = plugin;
        // The array has the same length as the inventory, so setItem with a slot outside 0 to
        // size-1 throws ArrayIndexOutOfBoundsException.
        this.items = new ItemStack[size];
    }

    /**
     * Slot 0 gets a placeholder and slots 3 to 5 get the given items, with their amount
     * placeholders shown as 0.
     */
    public void fillControls(ItemStack amountDisplay, ItemStack openCrateDisplay, ItemStack keyDisplay) {
        this.items[0] = createPlaceholder();

        this.items[3] = formatItem(ItemUtils.cloneItem(amountDisplay));
        this.items[4] = formatItem(ItemUtils.cloneItem(openCrateDisplay));
        this.items[5] = formatItem(ItemUtils.cloneItem(keyDisplay));
    }

    private ItemStack formatItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(clean(meta.getDisplayName()));
        // The lore lines are joined into one string, both placeholders are replaced, and the
        // string is split back into a list.
        meta.setLore(Arrays.asList(TextUtils.splitLines(clean(TextUtils.joinLines(meta.getLore())))));
        item.setItemMeta(meta);
        return item;
    }

    private String clean(String text) {
        // For example, "Keys: %kamount%" becomes "Keys: 0" and "%camount% crates" becomes "0
        // crates".
        return text.replace("%camount%", "0").replace("%kamount%", "0");
    }

    public ChestMenu setItem(int slot, ItemStack itemStack) {
        this.items[slot] = itemStack;
        return this;
    }

    public void open(Player p) {
        Inventory inventory = Bukkit.createInventory(p, this.size, name);

        // Slots 0 to 8 are the control row. Crate items start on the second row.
        int slot = 9;
        for (Crate crate : plugin.getCrateHandler().getCrates()) {
            if (crate instanceof KeyCrate) {
                int keyAmount = this.plugin.getCrateHandler().getMenu().getKeyCount(p, crate);
                // Crates past the last slot are left out.
                if (keyAmount > 0 && slot < this.size) {
                    inventory.setItem(slot, crate.getItem());
                    slot++;
                }
            }
        }

        // This loop runs after the crate items are placed, so a control item at slot 9 or higher
        // replaces the crate item in that slot.
        for (int x = 0; x < items.length; x++) {
            ItemStack itemStack = items[x];
            if (itemStack == null) continue;
            inventory.setItem(x, itemStack);
        }
        p.openInventory(inventory);
    }

    private ItemStack createPlaceholder() {
        ItemStack nonAvailable = new ItemStack(Material.STONE);
        ItemMeta meta = nonAvailable.getItemMeta();
        meta.setDisplayName("Please select an item.");
        nonAvailable.setItemMeta(meta);
        return nonAvailable;
    }

}
