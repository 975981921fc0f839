/*
 * Opens an inventory that lists a crate's rewards in order, one per slot starting at slot 0. For
 * each reward it shows the display item if set, otherwise the first item if present, otherwise a
 * red wool placeholder that names the reward's position. The inventory is sized to at least 27
 * slots and rounded up to whole rows of nine.
 */
package com.lanlemex.crate.cratereloaded.menu;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.util.item.ItemBuilder;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RewardPreview {

    public RewardPreview() {

    }

    public void open(Crate crate, Player player) {
        Inventory inventory = Bukkit.createInventory(player, getInventorySize(crate), crate.getName());
        fillInventory(crate, inventory);
        player.openInventory(inventory);
    }

    /**
     * Examples: 10 rewards give 27; 30 rewards have remainder 3, giving 30 - 3 + 9 = 36; 45
     * rewards give 45.
     */
    private int getInventorySize(Crate crate) {
        if (crate.getRewards().size() < 27) {
            return 27;
        }
        int remainder = 0;
        if ((remainder = crate.getRewards().size() % 9) == 0) {
            return crate.getRewards().size();
        }
        return crate.getRewards().size() - remainder + 9;
    }

    private void fillInventory(Crate crate, Inventory inventory) {
        int current = 0;
        for (Reward reward : crate.getRewards()) {
            ItemStack itemStack = reward.getDisplayItem();
            if (ObjectUtil.isEmptyItem(itemStack)) {
                if (!ObjectUtil.isEmptyCollection(reward.getItems()) && !ObjectUtil.isEmptyItem(reward.getItems().get(0))) {
                    itemStack = reward.getItems().get(0);
                }
            }
            // The placeholder numbers rewards from 1, so the first reward in slot 0 reads "Reward
            // #1".
            if (ObjectUtil.isEmptyItem(itemStack)) { // Default placeholder
                itemStack = new ItemBuilder(Material.WOOL).withDyeColor(DyeColor.RED).
                        withDisplayName("%red%Invalid Display").withLore("Reward #" + (current + 1)).toItemStack();
            }
            inventory.setItem(current, itemStack);
            current++;
            if (current > inventory.getSize()) {
                break;
            }
        }
    }

}
