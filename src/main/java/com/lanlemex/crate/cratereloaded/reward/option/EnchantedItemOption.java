/*
 * Builds one enchanted ItemStack at construction and keeps it with an enabled flag. The base item
 * is either a ready ItemStack or a string parsed by ItemParser, and the display name, lore and the
 * enchantments parsed from a second string are applied to it. Neither constructor catches
 * exceptions, so a parse or build failure reaches whoever creates the option.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.util.enchantment.LeveledEnchantment;
import com.lanlemex.crate.cratereloaded.util.item.ItemBuilder;
import com.lanlemex.crate.cratereloaded.util.item.ItemParser;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class EnchantedItemOption extends CrateOption {

    private ItemStack enchantedItem;
    private boolean isEnabled;

    public EnchantedItemOption(ItemStack item, String enchantmentString, String itemName, List<String> itemLore, boolean isEnabled) {
        ItemBuilder builder = new ItemBuilder(item).withDisplayName(itemName).withLoreList(itemLore);

        for (LeveledEnchantment enchantment : ItemParser.parseEnchantments(enchantmentString)) {
            // Entries that did not resolve come back null or with a null enchantment and are
            // dropped; a level of 0 is still applied here, unlike in the string constructor.
            if (enchantment == null || enchantment.getEnchantment() == null) continue;
            builder.withUnsafeEnchantment(enchantment.getEnchantment(), enchantment.getLevel());
        }

        this.enchantedItem = builder.toItemStack();
        this.isEnabled = isEnabled;
    }

    public EnchantedItemOption(String item, String enchantmentString, String itemName, List<String> itemLore, boolean isEnabled) {
        ItemBuilder builder = new ItemBuilder(ItemParser.parseItemStack(item)).withDisplayName(itemName).withLoreList(itemLore);

        for (LeveledEnchantment enchantment : ItemParser.parseEnchantments(enchantmentString)) {
            // Also skips level 0, so such an entry adds nothing to the item.
            if (enchantment == null || enchantment.getEnchantment() == null || enchantment.getLevel() == 0) continue;
            builder.withUnsafeEnchantment(enchantment.getEnchantment(), enchantment.getLevel());
        }

        this.enchantedItem = builder.toItemStack();
        this.isEnabled = isEnabled;
    }

    public ItemStack getEnchantedItem() {
        return enchantedItem;
    }

    public void setEnchantedItem(ItemStack enchantedItem) {
        this.enchantedItem = enchantedItem;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
