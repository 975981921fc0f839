package com.lanlemex.crate.cratereloaded.util.item;

import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.RandomUtil;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A util class to help manage items.
 */
public class ItemUtils {

    private ItemUtils() { } // Prevent Instantiation

    public static ItemStack createInvalidItem() {
        // Invalid items get names that differ when the random suffix differs. The "%white%" lore
        // becomes a single line holding only a color code.
        return new ItemBuilder(Material.CHEST).withDisplayName("INVALID #" + RandomUtil.nextInt(10000)).withLore("%white%").toItemStack();
    }

    /**
     * Returns a copy of the ItemStack.
     *
     * @param itemStack       ItemStack to copy
     * @return Cloned ItemStack
     */
    public static ItemStack cloneItem(ItemStack itemStack) {
        return itemStack.clone();
    }

    /**
     * Creates an ItemStack based off the string.
     *
     * @param type      String to parse
     * @param amount    Amount of material
     * @param durability Damage of material
     * @return New ItemStack based off the string.
     * @see ItemStack
     */
    public static ItemStack createItem(String type, int amount, short durability) {
        // Any digit marks a numeric ID, so such a type must be all digits, e.g. "35"; otherwise
        // parseInt throws NumberFormatException.
        type = type.toUpperCase().trim();
        if (TextUtils.containsDigit(type)) {
            return new ItemStack(Material.getMaterial(Integer.parseInt(type)), amount, durability);
        } else {
            return new ItemStack(Material.getMaterial(type), amount, durability);
        }
    }

    /**
     * Compares only display name, lore after "%line%" splitting, and material; amount, durability
     * and enchantments are ignored. Null stacks and air are never similar.
     */
    public static boolean isSimilar(ItemStack itemA, ItemStack itemB) {
        if (ObjectUtil.anyNull(itemA, itemB) || ObjectUtil.anyNull(itemA.getType(), itemB.getType()) || itemA.getType() == Material.AIR || itemB.getType() == Material.AIR) {
            return false;
        }

        try {
            // An item with no display name makes equals throw below, so such items never count as
            // similar.
            String itemName1 = getDisplayName(itemA);
            String itemName2 = getDisplayName(itemB);
            List<String> itemLore1 = getLore(itemA);
            List<String> itemLore2 = getLore(itemB);
            Material material1 = getMaterial(itemA);
            Material material2 = getMaterial(itemB);

            if (!itemName1.equals(itemName2) || !itemLore1.equals(itemLore2) || material1 != material2) {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }

    public static ItemMeta getItemMeta(ItemStack itemStack) { return itemStack.getItemMeta(); }

    public static String getDisplayName(ItemStack itemStack) { return itemStack.getItemMeta().getDisplayName(); }

    @SuppressWarnings("deprecation")
    public static List<String> getLore(ItemStack itemStack) {
        // Returns the lore split on "%line%"; an item with no meta or no lore gives an empty list.
        if (ObjectUtil.isNullObject(itemStack) || ObjectUtil.anyNull(itemStack.getItemMeta(), itemStack.getItemMeta().getLore())) {
            return new ArrayList<>();
        }
        return TextUtils.splitListLines(itemStack.getItemMeta().getLore());
    }

    public static Map<Enchantment, Integer> getEnchantments(ItemStack itemStack) {
        return itemStack.getItemMeta().getEnchants();
    }

    public static Material getMaterial(ItemStack itemStack) {
        return itemStack.getType();
    }

    /**
     * Utility method that sets the display name of an ItemStack.
     * If an argument is null, the same given ItemStack will be returned.
     *
     * @param itemStack   The ItemStack that will be changed.
     * @param displayName The DisplayName to be applied to ItemStack
     * @return The same given ItemStack if arguments are invalid, or the new ItemStack.
     */
    public static ItemStack applyDisplayName(ItemStack itemStack, String displayName) {
        // The given stack is changed in place and returned; no copy is made. withDisplayName
        // colorizes the name a second time.
        if (ObjectUtil.anyNull(itemStack, displayName)) {
            return itemStack;
        }

        String colorizedDisplayName = TextUtils.colorize(displayName);
        return new ItemBuilder(itemStack).withDisplayName(colorizedDisplayName).toItemStack();
    }

    /**
     * Utility method that sets the lore of an ItemStack.
     * If an argument is null, the same given ItemStack will be returned.
     *
     * @param itemStack The ItemStack that will be changed.
     * @param lore      The Lore to be applied to ItemStack
     * @return The same given ItemStack if arguments are invalid, or the new ItemStack.
     */
    public static ItemStack applyLore(ItemStack itemStack, List<String> lore) {
        if (ObjectUtil.anyNull(itemStack, lore)) {
            return itemStack;
        }

        // The lines are colorized here and again in withLoreList; the given stack itself is
        // changed.
        List<String> colorizedLore = TextUtils.colorizeList(lore);
        return new ItemBuilder(itemStack).withLoreList(colorizedLore).toItemStack();
    }

    /**
     * Utility method that sets the name and lore of an ItemStack.
     * If an argument is null, the same given ItemStack will be returned.
     *
     * @param itemStack   The ItemStack that will be changed.
     * @param displayName The DisplayName to be applied to ItemStack
     * @param lore        The Lore to be applied to ItemStack
     * @return The same given ItemStack if arguments are invalid, or the new ItemStack.
     */
    public static ItemStack applyNameAndLore(ItemStack itemStack, String displayName, List<String> lore) {
        // All three arguments must be non-null; otherwise nothing is applied, not even the name.
        if (ObjectUtil.anyNull(itemStack, displayName, lore)) {
            return itemStack;
        }

        String colorizedDisplayName = TextUtils.colorize(displayName);
        List<String> colorizedLore = TextUtils.colorizeList(lore);
        return new ItemBuilder(itemStack).withDisplayName(colorizedDisplayName).withLoreList(colorizedLore).toItemStack();
    }

    /**
     * Utility method that sets the name and lore of an ItemStack.
     * If an argument is null, the same given ItemStack will be returned.
     *
     * @param itemStack   The ItemStack that will be changed.
     * @param displayName The DisplayName to be applied to ItemStack
     * @param lore        The Lore to be applied to ItemStack
     * @return The same given ItemStack if arguments are invalid, or the new ItemStack.
     */
    public static ItemStack applyNameAndLoreArray(ItemStack itemStack, String displayName, String[] lore) {
        // The lore array may grow, because colorizeAll splits entries on "%line%" before applying
        // them.
        if (ObjectUtil.anyNull(itemStack, displayName, lore)) {
            return itemStack;
        }

        String colorizedDisplayName = TextUtils.colorize(displayName);
        String[] colorizedLore = TextUtils.colorizeAll(lore);
        return new ItemBuilder(itemStack).withDisplayName(colorizedDisplayName).withLore(colorizedLore).toItemStack();
    }

}
