/*
 * Collects the permission node, usage line and description for each /crate subcommand as
 * constants, in three parallel blocks that share the same name suffixes. The subcommand classes
 * repeat these exact literals in their CommandAnnotation values instead of reading the constants,
 * so a change here has to be copied into the matching annotation as well.
 */
package com.lanlemex.crate.cratereloaded.command;

public interface CommandStrings {

    /**
     * Interface fields are implicitly public static final, so each value is a compile-time
     * constant that is inlined into the code that reads it.
     */
    String PERMISSION_HARD_RELOAD = "cr.hardreload";
    String PERMISSION_RELOAD = "cr.reload";
    String PERMISSION_RELOAD_LOCALE = "cr.reloadlocale";
    String PERMISSION_UPDATE = "cr.update";
    String PERMISSION_BUY = "cr.buy";
    String PERMISSION_GIVE = "cr.give";
    String PERMISSION_GIVE_ALL = "cr.giveall";
    String PERMISSION_GIVE_KEY = "cr.givekey";
    String PERMISSION_GIVE_ALL_KEY = "cr.giveallkey";
    String PERMISSION_INFO = "cr.info";
    String PERMISSION_LIST = "cr.list";
    String PERMISSION_MENU = "cr.menu";
    String PERMISSION_REMOVE = "cr.remove";
    String PERMISSION_SET = "cr.set";

    String USAGE_HARD_RELOAD = "/crate hardreload";
    String USAGE_RELOAD = "/crate reload";
    String USAGE_RELOAD_LOCALE = "/crate reloadlocale";
    String USAGE_UPDATE = "/crate update";
    /**
     * Angle-bracketed words are placeholders; buy, give, giveall, givekey and giveallkey all end
     * with an amount argument.
     */
    String USAGE_BUY = "/crate buy <cratename> <amount>";
    String USAGE_GIVE = "/crate give <player> <cratename> <amount>";
    String USAGE_GIVE_ALL = "/crate giveall <cratename> <amount>";
    String USAGE_GIVE_KEY = "/crate givekey <player> <cratename> <amount>";
    String USAGE_GIVE_ALL_KEY = "/crate giveallkey <cratename> <amount>";
    String USAGE_INFO = "/crate info <cratename>";
    String USAGE_LIST = "/crate list";
    String USAGE_MENU = "/crate menu";
    /**
     * Unlike set, remove takes no crate name in its usage text.
     */
    String USAGE_REMOVE = "/crate remove";
    String USAGE_SET = "/crate set <cratename>";

    String DESCRIPTION_HARD_RELOAD = "Force reloads entire plugin.";
    String DESCRIPTION_RELOAD = "Reloads the plugin.";
    String DESCRIPTION_RELOAD_LOCALE = "Reloads the plugin's locale.";
    String DESCRIPTION_UPDATE = "Checks for updates.";
    String DESCRIPTION_BUY = "Buy a certain crate.";
    String DESCRIPTION_GIVE = "Gives a player a crate.";
    String DESCRIPTION_GIVE_ALL = "Gives all player a crate.";
    String DESCRIPTION_GIVE_KEY = "Gives a player a crate key.";
    String DESCRIPTION_GIVE_ALL_KEY = "Gives all player a crate key.";
    String DESCRIPTION_INFO = "Get information on a crate.";
    String DESCRIPTION_LIST = "List all current crate types.";
    String DESCRIPTION_MENU = "Opens crate menu.";
    String DESCRIPTION_REMOVE = "Remove a block as a crate.";
    String DESCRIPTION_SET = "Set a block as a crate.";
}
