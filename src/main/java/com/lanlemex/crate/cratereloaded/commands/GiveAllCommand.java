/*
 * Gives every online player the stated number of the named crate and sends each recipient a
 * notice. An unknown name or an ItemDropCrate is refused before any player is visited.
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

@CommandAnnotation(permission = "cr.giveall",
        usage = "/crate giveall <cratename> <amount>",
        description = "Gives all player a crate.")
public class GiveAllCommand extends CommandBase {

    public GiveAllCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        Crate crate = this.plugin.getCrateHandler().getCrate(args[1]);
        if (crate == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }
        // Crates of this type are turned away here, while the key variant of this command accepts
        // any crate type.
        if (crate instanceof ItemDropCrate) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.player.nogivekeycrate"));
            return false;
        }
        try {
            // The amount is parsed inside the loop, once per player. A non-numeric value therefore
            // throws on the first player, before anything is given. With nobody online nothing is
            // parsed, so no error shows and true is returned.
            for (Player player : PlayerUtil.getOnlinePlayers()) {
                crate.giveMultiple(player, Integer.parseInt(args[2]));
                MessageUtil.sendMessage(player, this.plugin.getMessages().translate("crate.player.recieved"));
            }
            return true;
        } catch (NumberFormatException e) {
            // The error goes to the sender, while the notices in the loop go to each recipient.
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("command.incorrect.numbers"));
        }

        return true;
    }

}
