/*
 * Holds one crate reward parsed from a comma-separated key string. ITEM rewards read item:()
 * entries and COMMAND rewards read cmd:() entries. Both types also read chance, broadcast,
 * inbroadcast, onopen, display and noduplicate entries. setTotalChance writes "chance/total" into
 * every %chance% placeholder in the names and lore of the items and the display item.
 * sendBroadcast and sendOnOpen send the stored texts after filling in player placeholders.
 */
package com.lanlemex.crate.cratereloaded.reward;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.lanlemex.crate.cratereloaded.util.text.TextUtils;
import com.lanlemex.crate.cratereloaded.util.item.ItemParser;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reward {

    private RewardType type;
    private String key;
    private double chance;
    private double total;
    private final double maxChance = 10;
    private double min;
    private double max;
    private ArrayList<ItemStack> items;
    private ItemStack displayItem;
    private ArrayList<String> commands = new ArrayList<>();
    private boolean allowDuplicates = true;

    private String broadcast, inBroadcast, onOpen;

    /**
     * setType must run before parse, because parse switches on type to choose the entry format.
     */
    public Reward(RewardType type, String key) {
        items = new ArrayList<>();
        setType(type);
        setKey(key);
        parse(key);
    }

    /**
     * The placeholder text is replaced in place, so once %chance% is gone a later call with a new
     * total leaves the names and lore unchanged.
     */
    public Reward setTotalChance(double totalChance) {
        this.total = totalChance;
        applyChanceToItems();
        applyChanceToDisplay();
        return this;
    }

    private void applyChanceToItems() {
        for (ItemStack item : items) {
            if (item == null) continue;

            String name = ItemUtils.getDisplayName(item);
            List<String> lore = ItemUtils.getLore(item);
            // An item without a display name is skipped whole, so placeholders in its lore are not
            // replaced either.
            if (name == null) continue;

            // Whole numbers lose their ".0": chance 5.0 and total 100.0 give "5/100", while 2.5
            // stays "2.5/100".
            String chanceValue = Double.toString(chance);
            String totalValue = Double.toString(this.total);
            if (chanceValue.endsWith(".0"))
                chanceValue = chanceValue.substring(0, chanceValue.length() - 2);
            if (totalValue.endsWith(".0"))
                totalValue = totalValue.substring(0, totalValue.length() - 2);
            name = TextUtils.replaceFormatted(name, "%chance%", chanceValue + "/" + totalValue);

            int x = 0;
            for (String line : lore) {
                if (lore == null) continue;
                // x tracks the position of the current line, so each lore line is replaced where
                // it stands before the list is written back.
                lore.set(x++, TextUtils.replaceFormatted(line, "%chance%", chanceValue + "/" + totalValue));
            }

            ItemUtils.applyDisplayName(item, name);
            ItemUtils.applyLore(item, lore);
        }
    }

    private void applyChanceToDisplay() {
        if (displayItem == null) return;
        String name = ItemUtils.getDisplayName(displayItem);
        List<String> lore = ItemUtils.getLore(displayItem);

        String chanceValue = Double.toString(chance);
        String totalValue = Double.toString(this.total);

        if (chanceValue.endsWith(".0"))
            chanceValue = chanceValue.substring(0, chanceValue.length() - 2);
        if (totalValue.endsWith(".0"))
            totalValue = totalValue.substring(0, totalValue.length() - 2);

        // Unlike the item loop, the display item's lore is still processed when it has no name.
        if (name != null)
            name = TextUtils.replaceFormatted(name, "%chance%", chanceValue + "/" + totalValue);

        int x = 0;
        for (String line : lore) {
            if (lore == null) continue;
            lore.set(x++, TextUtils.replaceFormatted(line, "%chance%", chanceValue + "/" + totalValue));
        }

        ItemUtils.applyDisplayName(displayItem, name);
        ItemUtils.applyLore(displayItem, lore);
    }

    /*
     * =================================================
     * ===================Parsing=======================
     * =================================================
     */
    private void parse(String line) {
        switch (type) {
            case ITEM:
                parseItems(line);
                break;
            case COMMAND:
                parseCommands(line);
                break;
            default:
                break;
        }
    }

    /**
     * Parses commands from a crate.
     */
    private void parseCommands(String key) {
        // Entries are split on commas, so a command cannot hold a literal comma; stripCommand
        // turns "|" into ",".
        for (String k : key.split(",")) {
            try {
                // Trims leading and trailing whitespace so that tag checks and values ignore
                // spacing around the commas.
                k = k.replaceAll("^\\s+|\\s+$", "");

                if (k.contains("noduplicate:()")) {
                    allowDuplicates = false;
                    continue;
                }

                if (k.contains("cmd:(")) {
                    k = stripCommand(k);
                    commands.add(k);
                    continue;
                }

                if (k.contains("chance:(")) {
                    k = stripChance(k);
                    chance = Double.parseDouble(k);
                    continue;
                }

                // inbroadcast is tested before broadcast because "inbroadcast:(" contains
                // "broadcast:(". Reversing the order would store inbroadcast text as broadcast.
                if (k.contains("inbroadcast:(")) {
                    k = stripInBroadcast(k);
                    inBroadcast = k;
                    continue;
                }

                if (k.contains("broadcast:(")) {
                    k = stripBroadcast(k);
                    broadcast = k;
                    continue;
                }

                if (k.contains("onopen:(")) {
                    k = stripOnOpen(k);
                    onOpen = k;
                    continue;
                }

                if (k.contains("display:(")) {
                    k = stripDisplay(k);
                    displayItem = ItemParser.parseItemStack(k);
                    continue;
                }
            } catch (Exception ex) {
                MessageUtil.sendConsole("%prefix%%red%Error Parsing: " + k);
            }
        }
    }

    /** Parses items from a crate. */
    private void parseItems(String key) {
        for (String k : key.split(",")) {
            try {
                k = k.replaceAll("^\\s+|\\s+$", "");

                if (k.contains("noduplicate:()")) {
                    // Unlike the command parser, this does not skip to the next entry, so the
                    // later tag checks still run on the same entry.
                    allowDuplicates = false;
                }

                if (k.contains("item:(")) {
                    // For example, "item:(diamond name:Gem)" becomes "diamond Gem", because every
                    // parenthesis and every "name:" and "item:" is removed.
                    ItemStack item = ItemParser.parseItemStack(stripItem(k));
                    items.add(item);
                    continue;
                }

                if (k.contains("chance:(")) {
                    k = stripChance(k);
                    chance = Double.parseDouble(k);
                    continue;
                }

                if (k.contains("inbroadcast:(")) {
                    k = stripInBroadcast(k);
                    inBroadcast = k;
                    continue;
                }

                if (k.contains("broadcast:(")) {
                    k = stripBroadcast(k);
                    broadcast = k;
                    continue;
                }

                if (k.contains("onopen:(")) {
                    k = stripOnOpen(k);
                    onOpen = k;
                    continue;
                }
                if (k.contains("display:(")) {
                    k = stripDisplay(k);
                    displayItem = ItemParser.parseItemStack(k);
                    continue;
                }
            } catch (Exception ex) {
                MessageUtil.sendConsole("%prefix%%red%Error Parsing: " + k);
            }
        }
    }

    /**
     * Broadcasts message.
     */
    public boolean sendBroadcast(Player player) {
        // Returns false without sending when the text is null or empty, or when the player is
        // null.
        if (broadcast != null && !broadcast.equals("") && player != null) {
            String k = TextUtils.parsePlaceholders(broadcast, player);
            return MessageUtil.broadcast(k);
        }
        return false;
    }

    /**
     * Sends the onopen text to the player.
     */
    public boolean sendOnOpen(Player player) {
        if (onOpen != null && !onOpen.equals("") && player != null) {
            String k = TextUtils.parsePlaceholders(onOpen, player);
            return MessageUtil.sendMessage(player, k);
        }
        return false;
    }

    private String stripCommand(String key) {
        // For example, "cmd:(give %player% a|b)" becomes "give %player% a,b". Every parenthesis is
        // removed, including any inside the command.
        return key.replace("(", "").replace(")", "").replace("cmd:", "").replace("|", ",");
    }

    private String stripItem(String key) {
        return key.replace("(", "").replace(")", "").replace("name:", "").replace("item:", "");
    }

    private String stripChance(String key) {
        return unwrap("chance:(", key);
    }

    private String stripBroadcast(String key) {
        return unwrap("broadcast:(", key);
    }

    private String stripInBroadcast(String key) {
        return unwrap("inbroadcast:(", key);
    }

    private String stripOnOpen(String key) {
        return unwrap("onopen:(", key);
    }

    private String stripDisplay(String key) {
        return unwrap("display:(", key);
    }

    /**
     * Drops any text before the tag and any text after the last ")", then removes the tag and
     * every ")". For example, "x chance:(5) y" becomes "chance:(5) y", then "chance:(5", and
     * finally "5". A value with no ")" makes substring throw, which the parse loop catches.
     */
    private String unwrap(String tag, String value) {
        if (!value.startsWith(tag))
            value = value.replaceFirst(Pattern.quote(value.substring(0, value.indexOf(tag))), "");
        if (!value.endsWith(")"))
            value = value.replaceFirst(Pattern.quote(value.substring(value.lastIndexOf(")"), value.length())), "");
        value = value.replace(tag, "");
        value = value.replace(")", "");
        return value;
    }

    /*
     * =================================================
     * =======================Misc=======================
     * =================================================
     */

    /**
     * Gets the reward values.
     */
    public Object getValues() {
        // Returns the item list for ITEM and the command list for COMMAND. Callers must cast the
        // result by type.
        switch (type) {
            case ITEM:
                return items;
            case COMMAND:
                return commands;
        }
        return null;
    }

    public RewardType getType() {
        return type;
    }

    public void setType(RewardType type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getChance() {
        return chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public void setCommands(ArrayList<String> commands) {
        this.commands = commands;
    }

    public ItemStack getDisplayItem() {
        return displayItem;
    }

    public void setDisplayItem(ItemStack displayItem) {
        this.displayItem = displayItem;
    }

    public String getInBroadcast() {
        return inBroadcast;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public ArrayList<ItemStack> getItems() {
        // Returns null only after setItems(null) when a display item is set. With no display item
        // it returns a new empty list.
        if (items != null) return items;
        if (getDisplayItem() == null)
            return new ArrayList<ItemStack>();
        return null;
    }

    public void setItems(ArrayList<ItemStack> items) {
        this.items = items;
    }

    public double getMaxChance() {
        return maxChance;
    }

    public boolean allowsDuplicates() {
        return allowDuplicates;
    }

    /**
     * Joins display names with ", ", as in "A, B". If a stack or its meta throws, the names
     * gathered so far are returned and may still end in ", ".
     */
    public String getItemNames() {
        if (items == null) return "";
        String itemNames = "";
        try {
            for (ItemStack stack : items) {
                itemNames += stack.getItemMeta().getDisplayName() + ", ";
            }
            if (itemNames.endsWith(", "))
                itemNames = itemNames.substring(0, itemNames.length() - 2);
        } catch (Exception ex) {
        }

        return itemNames;
    }

}
