/*
 * Handles the buy subcommand: it looks up the crate named in the second argument, caps the
 * requested amount, and asks the crate to sell that many to the sender. Translated messages report
 * each outcome. An unknown crate name, a non-numeric amount or a refused purchase returns false. A
 * completed purchase returns true, and so does the over-64 refusal.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.buy",
        usage = "/crate buy <cratename> <amount>",
        description = "Buy a certain crate.")
public class BuyCommand extends CommandBase {

    public BuyCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        // Index 0 holds the subcommand word, so the crate name and amount sit at 1 and 2, as in
        // the usage string.
        String crateName = args[1];
        String amount = args[2];
        Crate crate = plugin.getCrateHandler().getCrate(crateName);
        if (ObjectUtil.isNullObject(crate)) {
            MessageUtil.sendMessage(sender, plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }
        // The crate lookup runs before this cast, so an unknown name is reported whatever kind of
        // sender issued the command.
        Player player = (Player) sender;
        try {
            // Amounts above 64 are refused before any purchase is tried. Zero and negative values
            // pass this check. A non-numeric amount throws here and goes to the catch below.
            if (Integer.parseInt(amount) > 64) {
                MessageUtil.sendMessage(sender, "You can only purchase a maximum of 64 crates.");
                return true;
            }
            // The result of the last purchase picks the message, and only success returns true.
            if (crate.tryBuyMultiple(player, Integer.parseInt(amount)) ) {
                MessageUtil.sendMessage(sender, plugin.getMessages().translate("money.transaction.complete"));
                return true;
            } else {
                MessageUtil.sendMessage(sender, plugin.getMessages().translate("crate.player.unabletobuy"));
            }
        } catch (NumberFormatException e) {
            // Any amount text that Integer.parseInt rejects, such as "ten" or an empty argument,
            // lands here. No purchase is attempted.
            MessageUtil.sendMessage(sender, plugin.getMessages().translate("error.excp.numberformat"));
        }
        // Reached only after a refused purchase or a number error.
        return false;
    }

}
