// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * The meta of an enchanted book: the enchantments it stores (not ones on the book itself).
 */
public class EnchantmentStorageMeta extends ItemMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

    public EnchantmentStorageMeta() {
    }

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        Integer old = stored.put(enchantment, level);
        return old == null || old != level;
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(stored));
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<Enchantment, Integer>(stored);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && stored.equals(((EnchantmentStorageMeta) other).stored);
    }
}
