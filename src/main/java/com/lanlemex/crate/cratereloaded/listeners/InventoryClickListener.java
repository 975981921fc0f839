/*
 * Cancels every click in an inventory whose title equals the name of a crate with preview enabled,
 * so preview contents cannot be moved or taken.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;

import java.util.Iterator;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickListener implements Listener{

	private CrateReloaded plugin;
	
	public InventoryClickListener(CrateReloaded plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
    void onInventoryClick(InventoryClickEvent event) {
		Inventory inventory = event.getInventory();
		Iterator<Crate> iterator = this.plugin.getCrateHandler().getCrates().iterator();
		while(iterator.hasNext()) {
			Crate crate = iterator.next();
			// Crates without a preview are skipped, so an inventory named after one is not
			// cancelled on its account.
			if(!crate.getComponents().getPreview().isEnabled()) {
				continue;
			}
			if(inventory.getTitle().equals(crate.getName())) {
				// Cancelling is repeated for each matching crate; one match is enough.
				event.setCancelled(true);
			}
		}
	}
}
