/*
 * Gives every online player the stated number of keys for the named crate and tells each one.
 * Unlike the crate-giving variant, it applies no crate-type check, so any crate found by name is
 * accepted.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.giveallkey",
        usage = "/crate giveallkey <cratename> <amount>",
        description = "Gives all player a crate key.")
public class GiveAllKeyCommand extends CommandBase {

    public GiveAllKeyCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        Crate crate = this.plugin.getCrateHandler().getCrate(args[1]);
        if (crate == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }

        try {
            // Parsing happens per player inside the loop, so a bad amount fails on the first
            // player before any key is handed out. If nobody is online, no parse runs and the
            // command returns true silently.
            for (Player player : PlayerUtil.getOnlinePlayers()) {
                crate.giveKeyMultiple(player, Integer.parseInt(args[2]));
                MessageUtil.sendMessage(player, this.plugin.getMessages().translate("crate.player.keyrecieved"));
            }
            return true;
        } catch (NumberFormatException e) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("command.incorrect.numbers"));
        }

        // Reached only after a number error, and it still returns true.
        return true;
    }

}
