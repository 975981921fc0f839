/*
 * When a player places a chest using an item that maps to a ChestCrate, this opens that crate at
 * the placed block for the player and takes the item from their hand.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.ChestCrate;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class CrateChestListener implements Listener {

	protected CrateReloaded plugin;

	public CrateChestListener(CrateReloaded plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockPlace(BlockPlaceEvent event) {
		// Only chest placements go on, so other blocks skip the crate lookup.
		if (event.getBlock().getType() != Material.CHEST) {
			return;
		}
		Crate itemCrate = plugin.getCrateHandler().getCrateByItem(event.getItemInHand());
		if(itemCrate == null) { return; }
		if (itemCrate instanceof ChestCrate) {
			// A placement cancelled by an earlier handler opens nothing and keeps the item.
			if (!event.isCancelled()) {
				ChestCrate chestCrate = (ChestCrate) itemCrate;
				chestCrate.openChest(event.getPlayer(), event.getBlock());
				PlayerUtil.consumeItemInHand(event.getPlayer());
			}
		}
	}
}
