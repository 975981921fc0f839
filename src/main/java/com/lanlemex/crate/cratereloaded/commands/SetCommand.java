/*
 * Registers the block the sender is looking at as a placed instance of the named crate. An unknown
 * name returns false. Only ItemDropCrate types are accepted, and only when the targeted block is
 * not air. The other refusals message the sender and return true.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.crate.types.ItemDropCrate;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.TargetUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.set",
        usage = "/crate set <cratename>",
        description = "Set a block as a crate.")
public class SetCommand extends CommandBase {

    public SetCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        Crate crate = this.plugin.getCrateHandler().getCrate(args[1]);
        if (crate == null) {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.incorrect.name"));
            return false;
        }
        // The sender is cast to Player only inside this branch, after the name and type checks
        // have passed.
        if (crate instanceof ItemDropCrate) {
            Player player = (Player) sender;
            Block block = TargetUtil.getTargetBlock(player);
            // An air target means no block was hit, so the create error is sent instead of
            // registering.
            if (block.getType() != Material.AIR) {
                // The block registry takes the player, the crate and the block, and records the
                // crate at that block.
                this.plugin.getCrateHandler().getBlockRegistry().addCrate(player, crate, block);
                return true;
            } else {
                MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.key.createerror"));
            }
        } else {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.key.notankey"));
        }
        return true;
    }

}
