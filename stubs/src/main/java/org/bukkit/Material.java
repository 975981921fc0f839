// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Block and item types, with their numeric ids of Minecraft 1.8.
 */
public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    WOOL(35),
    GOLD_BLOCK(41),
    IRON_BLOCK(42),
    CHEST(54),
    DIAMOND_BLOCK(57),
    ENDER_CHEST(130),
    TRIPWIRE_HOOK(131),
    EMERALD_BLOCK(133),
    TRAPPED_CHEST(146),
    STAINED_GLASS_PANE(160),
    APPLE(260),
    DIAMOND(264),
    IRON_INGOT(265),
    GOLD_INGOT(266),
    DIAMOND_SWORD(276, 1),
    LEATHER_HELMET(298, 1),
    LEATHER_CHESTPLATE(299, 1),
    LEATHER_LEGGINGS(300, 1),
    LEATHER_BOOTS(301, 1),
    GOLDEN_APPLE(322),
    PAPER(339),
    BOOK(340),
    EXP_BOTTLE(384),
    EMERALD(388),
    SKULL_ITEM(397),
    NETHER_STAR(399),
    FIREWORK(401),
    ENCHANTED_BOOK(403, 1),
    NAME_TAG(421);

    private static final Map<String, Material> BY_NAME = new HashMap<String, Material>();
    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
            BY_ID.put(material.id, material);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    /** How many of this item one inventory slot holds. */
    public int getMaxStackSize() {
        return maxStack;
    }

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    /** The material of that id, or null. */
    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }
}
