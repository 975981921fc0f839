/*
 * Ends a player's SessionCrate session when they click in that crate's menu or close it. Both
 * handlers find the crate by comparing the inventory title with the name of every SessionCrate,
 * and the last match wins. They then close the crate at the player's location and remove the
 * player from the opener list, the queue and the selection.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.SessionCrate;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateMenuListener implements Listener{

	private CrateReloaded plugin;
	
	public CrateMenuListener(CrateReloaded plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
    void onMenuClick(InventoryClickEvent event) {
		Inventory inventory = event.getInventory();
		Iterator<Crate> iterator = this.plugin.getCrateHandler().getCrates().iterator();
		SessionCrate crate = null;
		boolean isSessionCrate = false;
		while(iterator.hasNext()) {
			Crate tempCrate = iterator.next();
			if(tempCrate instanceof SessionCrate && inventory.getTitle().equals(tempCrate.getName())){
				crate = (SessionCrate)tempCrate;
				isSessionCrate = true;
			}
		}
		if(isSessionCrate){
			// Every click in a session menu is cancelled, whether or not the player is an opener.
			event.setCancelled(true);
			Player player = (Player) event.getWhoClicked();
			if(crate.findOpener(player) != null){
				// A player still in the queue keeps the menu open and is not cleaned up on click.
				if(crate.findInQueue(player) == null){
					crate.closeAt(player, player.getLocation());
					crate.removeOpener(player);
					crate.removeFromQueue(player);
					crate.clearSelection(player);
					
					// The inventory is closed 5 ticks later rather than inside the click handler.
					new BukkitRunnable(){
						public void run(){
							player.closeInventory();
						}
						
					}.runTaskLater(plugin, 5L);
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
    void onMenuClose(InventoryCloseEvent event) {
		Inventory inventory = event.getInventory();
		Iterator<Crate> iterator = this.plugin.getCrateHandler().getCrates().iterator();
		SessionCrate crate = null;
		boolean isSessionCrate = false;
		while(iterator.hasNext()) {
			Crate tempCrate = iterator.next();
			if((tempCrate instanceof SessionCrate) && inventory.getTitle().equals(tempCrate.getName())){
				crate = (SessionCrate)tempCrate;
				isSessionCrate = true;
			}
		}
		if(isSessionCrate){
			Player player = (Player) event.getPlayer();
			// Unlike the click path, closing the menu cleans up even a player who is still queued.
			if(crate.findOpener(player) != null){
					crate.closeAt(player, player.getLocation());
					crate.removeOpener(player);
					crate.removeFromQueue(player);
					crate.clearSelection(player);
			}
		}
	}
}
