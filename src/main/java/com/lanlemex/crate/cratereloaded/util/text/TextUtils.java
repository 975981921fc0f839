/*
 * Helpers for lore and message text, where the %line% marker separates lines inside one string.
 * colorize runs a string through PlaceholderBuilder.applyAll, which replaces %prefix%, color names
 * and %list%. The list and array variants first split every entry on %line% and then colorize each
 * resulting line, so one input entry can become several lines. Crate placeholders are filled by
 * PlaceholderBuilder.replaceCrate before colorizing.
 */
package com.lanlemex.crate.cratereloaded.util.text;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TextUtils {

    private TextUtils() { } // Prevent Instantiation

    /**
     * Shared by all callers, for example for reward chances; "#.##" keeps at most two decimals and
     * drops trailing zeros, so 33.3333 prints as 33.33 and 50.0 as 50.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    /**
     * The placeholder is used as a regular expression through replaceAll; a null placeholder or
     * format returns the source unchanged and uncolorized.
     */
    public static String replaceFormatted(String source, String placeholder, String formatString) {
        if (ObjectUtil.anyNull(placeholder, formatString)) {
            return source;
        }
        return TextUtils.colorize(source.replaceAll(placeholder, formatString));
    }

    public static ItemStack translateItem(ItemStack itemStack) {
        // Re-applying name and lore translates their placeholders and colors.
        String displayName = ItemUtils.getDisplayName(itemStack);
        List<String> lore = ItemUtils.getLore(itemStack);
        // ItemBuilder wraps this stack without copying, so both calls change it in place and their
        // returned stacks need not be kept.
        ItemUtils.applyDisplayName(itemStack, displayName);
        ItemUtils.applyLore(itemStack, lore);
        return itemStack;
    }

    public static String[] splitLines(String text) {
        // String.split drops trailing empty pieces, so text ending in %line% gives no empty last
        // line, and text without the marker gives a one-element array.
        return text.split("%line%");
    }

    public static List<String> splitAllLines(String... lore) {
        List<String> list = new ArrayList<>();
        for (String line : lore) {
            for (String split : line.split("%line%")) {
                list.add(split);
            }
        }
        return list;
    }

    public static List<String> splitListLines(List<String> lore) {
        List<String> list = new ArrayList<>();
        for (String line : lore) {
            for (String split : line.split("%line%")) {
                list.add(split);
            }
        }
        return list;
    }

    public String replaceRegex(String message, String regex, String replacement) {
        return message.replaceAll(regex, replacement);
    }

    public String replace(String message, String oldString, String newString) {
        return message.replace(oldString, newString);
    }

    public static String colorize(String message) {
        return new PlaceholderBuilder(message).applyAll().toString();
    }

    /**
     * Player placeholders are filled after colors are translated, so color codes inside a player's
     * name stay untranslated.
     */
    public static String parsePlaceholders(String text, Player player) {
        return new PlaceholderBuilder(text).applyAll().replacePlayer(player).toString();
    }

    public static String[] colorizeAll(String... array) {
        int index = 0;
        List<String> list = splitAllLines(array);
        // Replacing elements with set during the loop is allowed, because set does not change the
        // list's size.
        for (String entry : list) {
            entry = colorize(entry);
            list.set(index++, entry);
        }
        // Arrays.copyOf turns the Object[] from toArray into a String[] of the same length.
        return Arrays.copyOf(list.toArray(), list.size(), String[].class);
    }

    public static List<String> colorizeList(List<String> collection) {
        int index = 0;
        List<String> list = splitListLines(collection);
        for (String entry : list) {
            entry = colorize(entry);
            list.set(index++, entry);
        }
        return list;
    }

    public static String parseCratePlaceholders(String text, Player player, Crate crate) {
        // Crate placeholders are replaced first, so colorize also translates any color codes they
        // bring in.
        String message = new PlaceholderBuilder(text).replaceCrate(crate, player).toString();
        return colorize(message);
    }

    public static List<String> parseCrateListPlaceholders(List<String> lore, Player player, Crate crate) {
        // An empty lore gives a new empty list; otherwise the given list itself is rewritten in
        // place through set and returned, so it must be mutable.
        if (ObjectUtil.isEmptyCollection(lore)) {
            return new ArrayList<>();
        }

        int index = 0;
        for (String line : lore) {
            lore.set(index++, parseCratePlaceholders(line, player, crate));
        }

        return lore;
    }

    public static boolean containsDigit(String s) {
        boolean b = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                // The assignment inside the condition records the result and stops at the first
                // digit, and null or empty input stays false; ItemUtils.createItem uses this to
                // read "35" as a numeric id and "WOOL" as a name.
                if (b = Character.isDigit(c)) break;
            }
        }
        return b;
    }

    /**
     * Every line, the last one included, ends in "%line%", e.g. [a, b] gives "a%line%b%line%", which
     * splitLines turns back into [a, b]. Null or empty gives "".
     */
    public static String joinLines(List<String> lines) {
        if (lines == null || lines.size() < 1)  {
            return "";
        }
        String text = "";
        for (String line : lines) {
            text += line + "%line%";
        }
        return text;
    }

    public static List<String> splitLoreList(String s) {
        // Lines are separated by newline characters and underscores become spaces, so
        // "First_line\nSecond" gives [First line, Second].
        if (s == null || s.equals(""))  {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        String[] split = s.split("\n");
        for (String key : split) {
            list.add(key.replace("_", " "));
        }
        return list;
    }

}
