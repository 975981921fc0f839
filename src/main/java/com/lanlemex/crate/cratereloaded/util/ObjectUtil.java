package com.lanlemex.crate.cratereloaded.util;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/*
 * Null and emptiness checks shared between classes.
 */
public class ObjectUtil {

    private ObjectUtil() {
    }

    /*
     * Verify that the object exists.
     */
    public static boolean isNullObject(Object object) {
        if (object == null) {
            return true;
        }
        return false;
    }

    /*
     * Use variable argument list to verify many objects at once.
     */
    public static boolean anyNull(Object... list) {
        // Returns true at the first null. No arguments gives false.
        for (Object o : list) {
            if (isNullObject(o)) {
                return true;
            }
        }

        return false;

    }

    /*
     * Verify that the string exists.
     */
    public static boolean isNull(String string) {
        // Whitespace-only strings count as present.
        if (string == null || string.equals("") || string.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Verifies whether the item is an empty item
     * <p>
     * Conditions to satisfy:
     * <ul>
     * <li>item is null</li>
     * <li>Material type is AIR</li>
     * </ul>
     *
     * @param item the ItemStack to verify is empty
     * @return true if it is an empty item, false otherwise
     */
    public static boolean isEmptyItem(ItemStack item) {
        // Only AIR is checked, not other air variants.
        if (item == null || item.getType() == Material.AIR) {
            return true;
        }

        return false;
    }

    /**
     * Verifies whether the collection is empty
     * <p>
     * Conditions to satisfy:
     * <ul>
     * <li>collection is null</li>
     * <li>Collection is empty</li>
     * <li>the size of the Collection is zero</li>
     * </ul>
     *
     * @param collection the Collection to verify is empty
     * @return true if it is an empty collection, false otherwise
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        if (collection == null || collection.isEmpty() || collection.size() == 0) {
            return true;
        }

        return false;
    }

}
