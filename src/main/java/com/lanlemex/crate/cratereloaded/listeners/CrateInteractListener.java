/*
 * Handles clicks on registered crate blocks and on ItemDropCrate keys. The clicked block is first
 * looked up in the block registry. A left-click on a crate with preview enabled shows the preview
 * and stops; a right-click on a crate with no key in hand is cancelled, may push the player back,
 * and sends the wrong-key message. The held item is then looked up as a key, and only an
 * ItemDropCrate key goes further: it opens on its own block and is refused elsewhere.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.types.ItemDropCrate;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateInteractListener implements Listener {

	protected CrateReloaded plugin;
	
	public CrateInteractListener(CrateReloaded plugin){
		this.plugin = plugin;
	}
    
    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        
        // A click on air has no block to look up, and physical actions such as stepping on
        // pressure plates are ignored.
        if(event.getClickedBlock() == null) { return; }
        if(event.getAction() == Action.PHYSICAL) { return; }
        
        /**
         * Check if block is a crate.
         */
        Crate crate;
        // A left-click on a crate whose preview is disabled falls through to the key check below.
        if(event.getAction() == Action.LEFT_CLICK_BLOCK){
        	crate = this.plugin.getCrateHandler().getBlockRegistry().getCrateAt(event.getClickedBlock().getLocation());
        	if(crate == null){ }
        	else if(crate.getComponents().getPreview().isEnabled()) {
        		crate.showPreview(player);
        		event.setCancelled(true);
        		return;
        	}
        }
        else if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
        	crate = this.plugin.getCrateHandler().getBlockRegistry().getCrateAt(event.getClickedBlock().getLocation());
        	// Any item recognized as a key skips this refusal, even a key for a different crate;
        	// such a key is then judged only by the ItemDropCrate branch below.
        	if(crate != null && plugin.getCrateHandler().getCrateByKey(player.getItemInHand()) == null){
        		event.setCancelled(true);
				if(this.plugin.getCrateHandler().getRouletteSettings().isPushbackEnabled()){
					PlayerUtil.pushBack(player, event.getClickedBlock().getLocation());
				}
	        	MessageUtil.sendMessage(player, TextUtils.parseCratePlaceholders(this.plugin.getMessages().getMessage("crate.key.wrongkey"), player, crate));
        	}
        }
        
        /**
         * Check if item is a crate.
         */
        Crate itemCrate = plugin.getCrateHandler().getCrateByKey(player.getItemInHand());
        if (itemCrate == null) { return; }

        //Check if item is ItemDropCrate
        if (itemCrate instanceof ItemDropCrate) {
            event.setCancelled(true);
            boolean success = false;
            ItemDropCrate itemDropCrate = (ItemDropCrate) itemCrate;
            // The key must belong to the crate registered at the clicked block; a left-click there
            // is cancelled but opens nothing.
            if (plugin.getCrateHandler().getBlockRegistry().isCrateAt(itemDropCrate, event.getClickedBlock())) {
                 switch(event.getAction()) {
                 case RIGHT_CLICK_BLOCK:
                	try{
                        success = itemDropCrate.open(player, event.getClickedBlock().getLocation());
                    }catch (NullPointerException e){ e.printStackTrace();
                               MessageUtil.logError("MCL: Error has occured.");
                      }

                        if(success) {
                            PlayerUtil.consumeItemInHand(player);
                        }
                        break;
                 default:
                        break;
                }
                // The player's inventory is resent 20 ticks later, after the consumption above, so
                // the client view matches the server.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.updateInventory();
                    }
                }.runTaskLater(plugin, 20L);
            } else {
                MessageUtil.sendMessage(player, plugin.getMessages().getMessage("crate.key.unabletouse"));

                // A key used on another crate's block is also cancelled and may push the player
                // back; on a block that is not a crate, only the message is sent.
                Crate blockCrate = plugin.getCrateHandler().getBlockRegistry().getCrateAt(event.getClickedBlock().getLocation());
                if (blockCrate != null){
                	event.setCancelled(true);
                    if(this.plugin.getCrateHandler().getRouletteSettings().isPushbackEnabled()){
                        PlayerUtil.pushBack(player, event.getClickedBlock().getLocation());
                    }
                }
            }
        }
    }

}
