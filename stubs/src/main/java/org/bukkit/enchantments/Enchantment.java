// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * An enchantment, with its numeric id of Minecraft 1.8.
 */
public final class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
    public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
    public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment(21, "LOOT_BONUS_MOBS");
    public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED");
    public static final Enchantment SILK_TOUCH = new Enchantment(33, "SILK_TOUCH");
    public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment(35, "LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE");
    public static final Enchantment ARROW_INFINITE = new Enchantment(51, "ARROW_INFINITE");
    public static final Enchantment LUCK = new Enchantment(61, "LUCK");

    private final String name;

    private Enchantment(int id, String name) {
        this.name = name;
        BY_ID.put(id, this);
    }

    /** The enchantment with that id, or null. */
    public static Enchantment getById(int id) {
        return BY_ID.get(id);
    }

    public String getName() {
        return name;
    }

    /**
     * Gives only the name in this stub, unlike Bukkit, whose toString also shows the numeric id,
     * in the form Enchantment[id, name].
     */
    @Override
    public String toString() {
        return name;
    }
}
