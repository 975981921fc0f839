/*
 * Builds an ItemStack by changing one wrapped stack through chained calls, each of which returns
 * the builder itself. The ItemStack constructor keeps the caller's stack rather than copying it,
 * and toItemStack returns that same live stack, so every reference to it sees the edits; copy and
 * clone give an independent builder instead. Meta changes read, modify and write back, because
 * Bukkit's getItemMeta returns a copy.
 */
package com.lanlemex.crate.cratereloaded.util.item;

import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import java.util.List;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * A util class to help build ItemStacks.
 */
public class ItemBuilder {

    private ItemStack itemStack;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    /**
     * Keeps the given stack itself, so helpers such as ItemUtils.applyDisplayName change the
     * caller's stack directly.
     */
    public ItemBuilder(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemBuilder(Material m, int amount) {
        itemStack = new ItemStack(m, amount);
    }

    /**
     * The new builder wraps a clone of the ItemStack, so changes made through either builder stay
     * apart.
     */
    public ItemBuilder copy() {
        return new ItemBuilder(this.itemStack.clone());
    }

    public ItemBuilder withDurability(short damage) {
        itemStack.setDurability(damage);
        return this;
    }

    public ItemBuilder withDisplayName(String newName) {
        ItemMeta meta = itemStack.getItemMeta();
        // TextUtils.colorize translates color names, '&' codes, %prefix% and %list% before the
        // name is stored.
        meta.setDisplayName(TextUtils.colorize(newName));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder withUnsafeEnchantment(Enchantment e, int level) {
        itemStack.addUnsafeEnchantment(e, level);
        return this;
    }

    public ItemBuilder withoutEnchantment(Enchantment e) {
        itemStack.removeEnchantment(e);
        return this;
    }

    public ItemBuilder clearEnchantments() {
        Set<Enchantment> enchantments = itemStack.getEnchantments().keySet();
        for (Enchantment enchantment : enchantments) {
            itemStack.removeEnchantment(enchantment);
        }
        return this;
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder withSkullOwner(String skullOwner) {
        try {
            // If the meta is not SkullMeta, the cast throws, the exception is swallowed and the
            // item stays unchanged.
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            skullMeta.setOwner(skullOwner);
            itemStack.setItemMeta(skullMeta);
        }
        catch (ClassCastException ignored) {
            // The item is not a skull.
        }
        return this;
    }

    public ItemBuilder withEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // The true flag lets levels above the enchantment's normal maximum through, like
        // withUnsafeEnchantment, but it works through the meta.
        itemMeta.addEnchant(enchantment, level, true);
        itemStack.setItemMeta(itemMeta);
        return this;
    }


    public ItemBuilder withMaxDurability() {
        itemStack.setDurability(Short.MAX_VALUE);
        return this;
    }

    /**
     * Sets the lore of the current ItemBuilder.
     * All lines will be colorized.
     *
     * @param lore Lore added
     * @return ItemBuilder
     */
    public ItemBuilder withLore(String... lore) {
        ItemMeta meta = itemStack.getItemMeta();
        // Each argument may hold several lines separated by %line%, so withLore("a%line%b", "c")
        // stores the three colorized lines a, b and c.
        List<String> loreList = TextUtils.splitAllLines(TextUtils.colorizeAll(lore));
        meta.setLore(loreList);
        itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Sets the lore of the current ItemBuilder.
     * All lines will be colorized.
     *
     * @param lore Lore added
     * @return ItemBuilder
     */
    public ItemBuilder withLoreList(List<String> lore) {
        ItemMeta meta = itemStack.getItemMeta();
        // colorizeList also splits every entry on %line%, so the stored lore can have more lines
        // than the input list.
        List<String> loreList = TextUtils.colorizeList(lore);
        meta.setLore(loreList);
        itemStack.setItemMeta(meta);
        return this;
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder withDyeColor(DyeColor dyeColor) {
        // Any material other than WOOL is left unchanged; for wool, the dye's data value becomes
        // the durability.
        if (!itemStack.getType().equals(Material.WOOL)) {
            return this;
        }
        itemStack.setDurability(dyeColor.getData());
        return this;
    }

    public ItemBuilder withLeatherColor(Color color) {
        try {
            // For items that are not leather armor the cast fails, and the builder is returned
            // unchanged.
            LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemStack.getItemMeta();
            leatherArmorMeta.setColor(color);
            itemStack.setItemMeta(leatherArmorMeta);
        }
        catch (ClassCastException ignored) {
            // The item is not leather armor.
        }
        return this;
    }


    public ItemStack toItemStack() {
        // Returns the wrapped stack itself, not a copy, so later calls on this builder keep
        // changing it.
        return itemStack;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Never throws, despite its declaration; the result is an independent ItemBuilder made by
        // copy.
        return copy();
    }
}
