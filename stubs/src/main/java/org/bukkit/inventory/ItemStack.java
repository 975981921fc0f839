// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * A stack of items: type, amount, durability (data value) and meta (name, lore, enchantments).
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    /** A null type throws NullPointerException. */
    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new NullPointerException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta (a blank one of the material's kind when none is set); null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta != null ? meta.clone() : blankMeta(type);
    }

    /** Stores a copy of the meta; null removes it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Adds the enchantment at any level, whether or not the item could normally take it. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta changed = getItemMeta();
        changed.addEnchant(enchantment, level, true);
        this.meta = changed;
    }

    /** Removes the enchantment; returns the level it had, 0 when it had none. */
    public int removeEnchantment(Enchantment enchantment) {
        ItemMeta changed = getItemMeta();
        if (changed == null) {
            return 0;
        }
        Integer level = changed.getEnchants().get(enchantment);
        changed.removeEnchant(enchantment);
        this.meta = changed;
        return level == null ? 0 : level;
    }

    /** The enchantments and their levels (a copy that cannot be changed). */
    public Map<Enchantment, Integer> getEnchantments() {
        ItemMeta current = getItemMeta();
        return current == null ? new ItemMeta().getEnchants() : current.getEnchants();
    }

    /** Equal in everything but the amount. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (type != other.type || durability != other.durability) {
            return false;
        }
        ItemMeta mine = getItemMeta();
        ItemMeta theirs = other.getItemMeta();
        return mine == null ? theirs == null : mine.equals(theirs);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && amount == ((ItemStack) other).amount && isSimilar((ItemStack) other);
    }

    @Override
    public int hashCode() {
        ItemMeta current = getItemMeta();
        int hash = 31 * type.hashCode() + durability;
        hash = 31 * hash + amount;
        return 31 * hash + (current == null ? 0 : current.hashCode());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data " + durability : "")
                + (meta != null ? ", " + meta : "") + "}";
    }

    private static ItemMeta blankMeta(Material type) {
        switch (type) {
            case SKULL_ITEM:
                return new SkullMeta();
            case LEATHER_HELMET:
            case LEATHER_CHESTPLATE:
            case LEATHER_LEGGINGS:
            case LEATHER_BOOTS:
                return new LeatherArmorMeta();
            case ENCHANTED_BOOK:
                return new EnchantmentStorageMeta();
            case FIREWORK:
                return new FireworkMeta();
            default:
                return new ItemMeta();
        }
    }
}
