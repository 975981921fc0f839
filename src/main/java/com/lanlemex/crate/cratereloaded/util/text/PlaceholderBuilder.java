package com.lanlemex.crate.cratereloaded.util.text;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Mutable wrapper: each replace method rewrites the held string and returns this for chaining.
 * toString gives the current result.
 */
public class PlaceholderBuilder {

    private String string;

    /**
     *
     * @param string The string containing the placeholders to process.
     */
    public PlaceholderBuilder(String string) {
        this.string = string;
    }

    /**
     * Applies formatting to the string.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder applyAll() {
        // The prefix goes in first so its color codes are translated, and the crate list goes in
        // after translation. If a step throws, the chain stops, and the steps already done stay
        // applied because each one changes the string before returning.
        try {
            return replacePrefix().translateColors().replaceList();
        } catch (Exception ignored) { }
        return this;
    }

    /**
     *
     * @param player Parses the player name and money to the corresponding placeholders.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replacePlayer(Player player) {
        // If the name step throws, for example on a null player, money is left unreplaced, but the
        // changes already made remain.
        try {
            return replacePlayerName(player).replaceMoney(player);
        } catch (Exception ignored) { }
        return this;
    }

    /**
     * Replaces the prefix placeholder.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replacePrefix() {
        string = string.replace("%prefix%", MessageUtil.getPrefix());
        return this;
    }

    /**
     * Replaces the crate list placeholder.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replaceList() {
        String allCrates = CrateReloaded.getInstance().getCrateHandler().getCrateNames();
        string = string.replaceAll("%list%", allCrates);
        return this;
    }

    /**
     * Replaces the multiple crate placeholders.
     *
     * @see Crate
     * @param player The player to get the amounts from.
     * @param crate The crate to get information from.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replaceCrate(Crate crate, Player player) {
        // The crate must be non-null. Only %camount% goes through regex replacement; the rest are
        // literal replacements.
        string = string.replaceAll("%camount%", String.valueOf(CrateReloaded.getInstance().getCrateHandler().getMenu().getCount(player, crate)))
                .replace("%kamount%", String.valueOf(CrateReloaded.getInstance().getCrateHandler().getMenu().getKeyCount(player, crate)))
                .replace("%cratename%", crate.getName())
                .replace("%crateitemname%", ItemUtils.getDisplayName(crate.getItem()))
                .replace("%keyitemname%", ItemUtils.getDisplayName(crate.getKeyItem()))
                .replace("%cratetype%", crate.getType().name())
                .replace("%cratebuy%", Boolean.toString(crate.getComponents().getBuy().isEnabled()))
                .replace("%cratecost%", Double.toString(crate.getComponents().getBuy().getCost()))
                .replace("%rewards%", crate.getComponents().getRewards().toString());
        return this;
    }

    /**
     * Replaces the player's name.
     * @param player Replace player's name.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replacePlayerName(Player player) {
        string = string.replaceAll("%player%", player.getName());
        return this;
    }

    /**
     * Replaces the player's money amount.
     *
     * @param player The player whose balance is used.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replaceMoney(Player player) {
        string = string.replaceAll("%money%", CrateReloaded.getInstance().getVaultHook().getBalance(player) + "");
        return this;
    }

    /**
     * Translates the color codes and color placeholders.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder translateColors() {
        // "&" plus a valid code character becomes the section-sign form first. The named
        // placeholders then map to the same codes, and %strike% and %strikethrough% both give the
        // strikethrough code.
        string = ChatColor.translateAlternateColorCodes('&', string)
                .replace("%aqua%", "§b")
                .replace("%black%", "§0")
                .replace("%blue%", "§9")
                .replace("%dark_aqua%", "§3")
                .replace("%dark_blue%", "§1")
                .replace("%dark_grey%", "§8")
                .replace("%dark_green%", "§2")
                .replace("%dark_purple%", "§5")
                .replace("%dark_red%", "§4")
                .replace("%gold%", "§6")
                .replace("%gray%", "§7")
                .replace("%green%", "§a")
                .replace("%light_purple%", "§d")
                .replace("%red%", "§c")
                .replace("%white%", "§f")
                .replace("%yellow%", "§e")
                .replace("%bold%", "§l")
                .replace("%italic%", "§o")
                .replace("%magic%", "§k")
                .replace("%reset%", "§r")
                .replace("%strike%", "§m")
                .replace("%strikethrough%", "§m")
                .replace("%underline%", "§n");
        return this;
    }

    /**
     * Replaces the formatted chance of a reward.
     * @param crate Crate to get weight from.
     * @param reward Reward to get chance from.
     * @return PlaceholderBuilder
     */
    public PlaceholderBuilder replaceChance(Crate crate, Reward reward) {
        // The reward's chance is taken as a share of the crate's total weight, then shown as a
        // percentage with up to two decimals, e.g. a ratio of 0.25 prints "25%".
        double percent =  reward.getChance() / crate.getTotalWeight();
        string = string.replaceAll("%chance%", TextUtils.getDecimalFormat().format(percent * 100.0) + "%");
        return this;
    }

    /**
     *
     * @return String with placeholders parsed.
     */
    @Override
    public String toString() {
        return string;
    }
}
