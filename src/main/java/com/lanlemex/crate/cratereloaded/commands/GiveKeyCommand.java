/*
 * Gives one named player a number of keys for the named crate. The crate name is checked first,
 * then whether the player is found, and each failure returns false. The amount is parsed last, and
 * any crate type is accepted.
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

@CommandAnnotation(permission = "cr.givekey",
        usage = "/crate givekey <player> <cratename> <amount>",
        description = "Gives a player a crate key.")
public class GiveKeyCommand extends CommandBase {

    public GiveKeyCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        // Arguments follow the usage string: index 1 is the player, 2 the crate name and 3 the
        // amount.
        Crate crate = this.plugin.getCrateHandler().getCrate(args[2]);
        if (crate == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }
        Player player = PlayerUtil.getPlayer(args[1]);
        if (player == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.player.offline"));
            return false;
        }

        try {
            crate.giveKeyMultiple(player, Integer.parseInt(args[3]));
            // The message goes to the player who received the keys, not to the sender.
            MessageUtil.sendMessage(player, this.plugin.getMessages().translate("crate.player.keyrecieved"));
        } catch (NumberFormatException e) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("command.incorrect.numbers"));
        }
        // Returns true after a successful give and after a number error alike.
        return true;
    }

}
