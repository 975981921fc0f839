/*
 * Gives one named player a number of the named crate. Checks run in order: the crate name, then
 * that the player is found, then that the crate is not an ItemDropCrate. Each failed check
 * messages the sender and returns false, and the amount is parsed last.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.ItemDropCrate;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.give",
        usage = "/crate give <player> <cratename> <amount>",
        description = "Gives a player a crate.")
public class GiveCommand extends CommandBase {

    public GiveCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        // The player comes before the crate in the arguments, so for {"give", "p", "c", "3"} the
        // crate is "c", the player is "p" and the amount is "3".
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
        // This check follows the player lookup, so an offline player is reported even for a crate
        // of this type.
        if (crate instanceof ItemDropCrate) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.player.nogivekeycrate"));
            return false;
        }

        try {
            crate.giveMultiple(player, Integer.parseInt(args[3]));
            // The recipient is notified, not the sender, and only after the give call returns.
            MessageUtil.sendMessage(player, this.plugin.getMessages().translate("crate.player.recieved"));
        } catch (NumberFormatException e) {
            // A bad amount is caught here, yet the method still returns true.
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("command.incorrect.numbers"));
        }
        return true;
    }

}
