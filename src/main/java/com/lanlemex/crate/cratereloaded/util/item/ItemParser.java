/*
 * Turns one line of configuration text into an ItemStack, and an enchantment list into
 * LeveledEnchantment values. parseItemStack splits the line on single spaces and chooses a builder
 * by argument count: type, amount, display name, lore and enchantments, each count adding one
 * field to the previous one. Every builder resolves "material" or "material:durability" through
 * ItemUtils.createItem, and the later ones finish with ItemUtils name and lore helpers. Caught
 * parse errors are logged and give null.
 */
package com.lanlemex.crate.cratereloaded.util.item;

import com.lanlemex.crate.cratereloaded.util.enchantment.LeveledEnchantment;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class ItemParser {

    private ItemParser() { } // prevent instantiation

    public static ItemStack parseItemStack(String line) {
        // Because arguments are separated by spaces, names and lore use underscores in place of
        // spaces; "WOOL:3 2 My_Wool" gives type WOOL:3, amount 2 and display name "My Wool".
        String[] arguments = line.split(" ");
        // Only the type is upper-cased; name, lore and enchantment text keep their case.
        String type = arguments[0].toUpperCase();

        try {
            switch (arguments.length) {
                case 1:
                    return createFromMaterial(type);
                case 2:
                    return createAmountItem(type, Integer.parseInt(arguments[1]));
                case 3:
                    return createNamedItem(type, Integer.parseInt(arguments[1]), arguments[2].replace("_", " "));
                case 4:
                    // splitLoreList splits the fourth argument on newlines and turns underscores
                    // in each line into spaces.
                    return createLoreItem(type, Integer.parseInt(arguments[1]), arguments[2].replace("_", " "), TextUtils.splitLoreList(arguments[3]));
                case 5:
                    return createEnchantedItem(type, Integer.parseInt(arguments[1]), arguments[2].replace("_", " "), TextUtils.splitLoreList(arguments[3]), arguments[4]);
            }
        } catch (NullPointerException | NumberFormatException e) {
            // Only NullPointerException and NumberFormatException are handled here, for example
            // from a non-numeric amount; any other exception reaches the caller.
            MessageUtil.log("%prefix%%red%Error Parsing: " + type);
        }
        // Reached after a logged error, or for any line with more than five arguments.
        return null;
    }

    private static ItemStack createFromMaterial(String type) {
        ItemStack itemStack;
        if (type.contains(":")) {
            // With "WOOL:3", the part before the colon is the material and the part after it is
            // parsed as a short durability; a non-numeric part throws NumberFormatException up to
            // parseItemStack.
            String[] id = type.split(":");
            itemStack = ItemUtils.createItem(id[0], 1, Short.parseShort(id[1]));
        } else {
            itemStack = ItemUtils.createItem(type, 1, (short) 0);
        }
        return itemStack;
    }

    private static ItemStack createAmountItem(String type, int num) {
        ItemStack itemStack;
        if (type.contains(":")) {
            String[] id = type.split(":");
            itemStack = ItemUtils.createItem(id[0], num, Short.parseShort(id[1]));
        } else {
            itemStack = ItemUtils.createItem(type, num, (short) 0);
        }
        return itemStack;
    }

    private static ItemStack createNamedItem(String type, int num, String name) {
        ItemStack itemStack;
        if (type.contains(":")) {
            String[] id = type.split(":");
            itemStack = ItemUtils.createItem(id[0], num, Short.parseShort(id[1]));
        } else {
            itemStack = ItemUtils.createItem(type, num, (short) 0);
        }

        return ItemUtils.applyDisplayName(itemStack, name);
    }

    private static ItemStack createLoreItem(String type, int num, String name, List<String> lore) {
        ItemStack itemStack;
        if (type.contains(":")) {
            String[] id = type.split(":");
            itemStack = ItemUtils.createItem(id[0], num, Short.parseShort(id[1]));
        } else {
            itemStack = ItemUtils.createItem(type, num, (short) 0);
        }

        return ItemUtils.applyNameAndLore(itemStack, name, lore);
    }

    private static ItemStack createEnchantedItem(String type, int num, String name, List<String> lore, String enchantments) {
        ItemStack itemStack;
        if (type.contains(":")) {
            String[] id = type.split(":");
            itemStack = ItemUtils.createItem(id[0], num, Short.parseShort(id[1]));
        } else {
            itemStack = ItemUtils.createItem(type, num, (short) 0);
        }

        // Enchantments are added before name and lore; applyNameAndLore then changes this same
        // stack, because ItemBuilder wraps it without copying.
        applyEnchantments(itemStack, enchantments);

        return ItemUtils.applyNameAndLore(itemStack, name, lore);
    }

    private static void applyEnchantments(ItemStack itemStack, String enchantmentLine) {
        // Entries are separated by ';' and trimmed, so "1:2; 3:4" gives "1:2" and "3:4".
        String[] enchantments = enchantmentLine.split(";");
        for (String key : enchantments) {
            applyEnchantment(itemStack, key.trim());
        }
    }

    private static void applyEnchantment(ItemStack itemStack, String enchantment) {
        String[] values = enchantment.split(":");

        // Entries that are not exactly one 'id:level' pair, or whose parts contain a non-digit,
        // are skipped without any message.
        if (values.length != 2) {
            return;
        } else if (!values[0].matches("[0-9]*") || !values[1].matches("[0-9]*")) {
            return;
        }

        int enchantID = Integer.parseInt(values[0]);
        int level = Integer.parseInt(values[1]);

        // Enchantments are looked up by numeric id, and an id with no enchantment leaves the item
        // unchanged.
        Enchantment enchantObject = Enchantment.getById(enchantID);
        if (enchantObject == null) {
            return;
        }

        // An enchanted book keeps the enchantment as a stored one in its EnchantmentStorageMeta
        // rather than on the item itself; true allows any level.
        if (itemStack.getType() == Material.ENCHANTED_BOOK) {
            EnchantmentStorageMeta bookMeta = (EnchantmentStorageMeta) itemStack.getItemMeta();
            bookMeta.addStoredEnchant(enchantObject, level, true);
            itemStack.setItemMeta(bookMeta);
            return;
        }

        // Unsafe adding accepts levels above the normal maximum and enchantments not meant for
        // this material.
        itemStack.addUnsafeEnchantment(enchantObject, level);
    }

    public static LeveledEnchantment[] parseEnchantments(String enchantments) {
        String[] keys = enchantments.split(";");
        // The array has one slot per ';'-separated entry, in order, and an entry that
        // parseEnchantment rejects leaves null in its slot, so callers must check each element.
        LeveledEnchantment[] leveledEnchantments = new LeveledEnchantment[keys.length];
        int index = 0;
        for (String enchantment : keys) {
            LeveledEnchantment leveledEnchantment = parseEnchantment(enchantment);
            leveledEnchantments[index++] = leveledEnchantment;
        }
        return leveledEnchantments;
    }

    public static LeveledEnchantment parseEnchantment(String string) {
        String[] values = string.split(":");

        // The '+' requires at least one digit on each side of the single colon; any other form
        // returns null.
        if (values.length != 2)
            return null;
        else if (!values[0].matches("[0-9]+") || !values[1].matches("[0-9]+"))
            return null;

        int enchantID = Integer.parseInt(values[0]);
        int level = Integer.parseInt(values[1]);
        return new LeveledEnchantment(Enchantment.getById(enchantID), level);
    }
}
