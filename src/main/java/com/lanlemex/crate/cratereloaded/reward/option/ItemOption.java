/*
 * Builds a display ItemStack from a base item, given directly or parsed from a string, plus a
 * display name, lore and an enchantment string. Any exception while parsing or building is caught,
 * and the item becomes ItemUtils.createInvalidItem(), so a bad configuration yields a placeholder
 * item instead of failing construction.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.util.enchantment.LeveledEnchantment;
import com.lanlemex.crate.cratereloaded.util.item.ItemBuilder;
import com.lanlemex.crate.cratereloaded.util.item.ItemParser;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ItemOption extends CrateOption {

    private ItemStack item;

    public ItemOption(ItemStack item, String enchantmentString, String itemName, List<String> itemLore) {
        try {
            ItemBuilder builder = new ItemBuilder(item).withDisplayName(itemName).withLoreList(itemLore);

            for (LeveledEnchantment enchantment : ItemParser.parseEnchantments(enchantmentString)) {
                // Unresolved enchantment entries are skipped, but level 0 entries still pass
                // through in this constructor.
                if (enchantment == null || enchantment.getEnchantment() == null) continue;
                builder.withUnsafeEnchantment(enchantment.getEnchantment(), enchantment.getLevel());
            }

            this.setItem(builder.toItemStack());
        } catch (Exception ex) {
            this.setItem(ItemUtils.createInvalidItem());
        }
    }

    public ItemOption(String itemString, String enchantmentString, String itemName, List<String> itemLore) {
        try {
            ItemBuilder builder = new ItemBuilder(ItemParser.parseItemStack(itemString)).withDisplayName(itemName).withLoreList(itemLore);

            for (LeveledEnchantment enchantment : ItemParser.parseEnchantments(enchantmentString)) {
                // The string form also drops level 0 entries.
                if (enchantment == null || enchantment.getEnchantment() == null || enchantment.getLevel() == 0)
                    continue;
                builder.withUnsafeEnchantment(enchantment.getEnchantment(), enchantment.getLevel());
            }

            this.setItem(builder.toItemStack());
        } catch (Exception e) {
            this.setItem(ItemUtils.createInvalidItem());
        }
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

}
