/*
 * Holds one enchantment together with the level to apply it at; both are set once in the
 * constructor and only read afterwards.
 */
package com.lanlemex.crate.cratereloaded.util.enchantment;

import org.bukkit.enchantments.Enchantment;

public class LeveledEnchantment {

    private Enchantment enchantment;
    private int level;

    public LeveledEnchantment(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public Enchantment getEnchantment() { return enchantment; }

    public int getLevel() { return level; }

}
