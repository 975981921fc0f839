// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * An item's display name, lore and enchantments. ItemStack hands out copies; a change shows on the
 * stack once given back with setItemMeta.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

    /** Made by ItemStack.getItemMeta(). */
    public ItemMeta() {
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    /** The display name, or null when it has none. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /** True when there are lore lines (an empty list counts as none). */
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A copy of the lore lines, or null when it has none. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    /** Sets the lore lines (copied); null removes the lore. */
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    /**
     * Adds the enchantment; ignoreLevelRestriction lets the level go past the normal maximum.
     * Returns true when the meta changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        Integer old = enchants.put(enchantment, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    /** The enchantments and their levels (a copy that cannot be changed). */
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchants));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ItemMeta o = (ItemMeta) other;
        return (displayName == null ? o.displayName == null : displayName.equals(o.displayName))
                && (hasLore() ? lore.equals(o.lore) : !o.hasLore()) && enchants.equals(o.enchants);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + (hasLore() ? lore : null) + ", enchants="
                + enchants + "}";
    }
}
