/*
 * Opens an InstantCrate as soon as a player interacts while holding an item that maps to one, for
 * any action, including clicks in the air. The event is cancelled, the crate is opened at once,
 * the item in hand is consumed, and the inventory is resent 20 ticks later.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.InstantCrate;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class KeyInteractListener implements Listener {

	protected CrateReloaded plugin;
	
	public KeyInteractListener(CrateReloaded plugin){
		this.plugin = plugin;
	}
    
    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Crate itemCrate = plugin.getCrateHandler().getCrateByItem(player.getItemInHand());
        // An item that maps to no crate, or to a crate that is not instant, leaves the event
        // untouched.
        if (itemCrate == null) { return; }

        //Check if item is InstantCrate
        if (itemCrate instanceof InstantCrate) {
            InstantCrate instantCrate = (InstantCrate) itemCrate;
            event.setCancelled(true);
                try{
                	instantCrate.openInstantly(event.getPlayer());
                	// The item is consumed only after opening, so if openInstantly throws a
                	// NullPointerException the item is kept and only the error is logged.
                	PlayerUtil.consumeItemInHand(player);
                }catch (NullPointerException e){ e.printStackTrace();
                    	   MessageUtil.logError("MCL: Error has occured.");
                }
                
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.updateInventory();
                    }
                }.runTaskLater(plugin, 20L);
        }
    }

}
