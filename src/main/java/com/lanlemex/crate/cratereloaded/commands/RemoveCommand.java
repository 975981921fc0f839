/*
 * Unregisters the crate on the block the sender is looking at. The block registry is asked which
 * crate is stored at that location, and only ItemDropCrate entries on a non-air block are removed.
 * Every other outcome messages the sender, and all paths return true.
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

@CommandAnnotation(permission = "cr.remove",
        usage = "/crate remove",
        description = "Remove a block as a crate.")
public class RemoveCommand extends CommandBase {

    public RemoveCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        Player player = (Player) sender;
        Block block = TargetUtil.getTargetBlock(player);
        // If nothing is registered at this location the result fails the instanceof check below,
        // since instanceof is false for null, and the sender receives the not-a-key message.
        Crate crate = this.plugin.getCrateHandler().getBlockRegistry().getCrateAt(block.getLocation());
        if (crate instanceof ItemDropCrate) {
            // Air means the player is not looking at a solid block within reach, so removal is
            // refused with an error message.
            if (block.getType() != Material.AIR) {
                // The registry receives the player, the crate and the block, and handles the
                // removal itself.
                this.plugin.getCrateHandler().getBlockRegistry().removeCrate(player, crate, block);
                return true;
            } else {
                MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.key.removeerror"));
            }
        } else {
            MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("crate.key.notankey"));
        }
        return true;
    }

}
