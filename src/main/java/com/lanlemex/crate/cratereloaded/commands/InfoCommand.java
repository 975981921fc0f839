/*
 * Shows a player the info text for a named crate. The translated "info.user" template goes through
 * player placeholders first, then crate placeholders, before it is sent. Only player senders are
 * served.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.info",
        usage = "/crate info <cratename>",
        description = "Get information on a crate.")
public class InfoCommand extends CommandBase {

    public InfoCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        // This check must come before the cast below, and it also means the crate name is never
        // looked up for a console sender.
        if (!(sender instanceof Player)) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("command.playeronly.usage"));
            return false;
        }
        Player player = (Player) sender;
        Crate crate = this.plugin.getCrateHandler().getCrate(args[1]);
        if (crate == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }
        // Placeholders are filled in two passes: parsePlaceholders handles the player, and its
        // output is passed to parseCratePlaceholders with both the player and the crate.
        MessageUtil.sendMessage(sender, TextUtils.parseCratePlaceholders(TextUtils.parsePlaceholders(this.plugin.getMessages().translate("info.user"), player), player,
                crate));
        return true;
    }

}
