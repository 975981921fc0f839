/*
 * Runs the crate selection menu, whose title matches the menu name from the crate handler. Slot 0
 * holds the item of the crate currently selected, and slots 3, 4 and 5 show buttons filled in for
 * that crate. Clicking an item below the top row makes it the selection and redraws the buttons.
 * Clicking slot 4 opens the selected KeyCrate with a key and closes the menu.
 */
package com.lanlemex.crate.cratereloaded.listeners;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.KeyCrate;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CrateSelectionListener implements Listener{

	private CrateReloaded plugin;
	
	public CrateSelectionListener(CrateReloaded plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
    void onSelectionClick(InventoryClickEvent event) {
		// A null title or menu name returns here, before the equals call below.
		if(event.getInventory().getTitle() == null || plugin.getCrateHandler().getMenu().getName() == null){ return; }
		if(!event.getInventory().getTitle().equals(plugin.getCrateHandler().getMenu().getName())){ return; }
		// Every click in the menu is cancelled so that no item can be taken or placed.
		event.setCancelled(true);
		Player player = (Player) event.getWhoClicked();
		int slot = event.getRawSlot();
		Inventory selection = event.getInventory();
		
		Crate crateSelection = plugin.getCrateHandler().getCrateByItem(selection.getItem(0));
		// Only raw slots 0 to 53, the six-row top inventory, are handled; clicks in the player's
		// own inventory or outside it are ignored.
		if(slot < 0 || slot >= 54){ return; }
		if(event.getCurrentItem().getType() == Material.AIR){ return; }
		if(isCrateSelected(event)){
			// Top-row slots other than 4 do nothing.
			if(slot < 9){
				switch(slot){
					case 4:
						((KeyCrate)crateSelection).openWithKey(player);
						player.closeInventory();
						break;
				}
			}else{
				
				Crate crate = plugin.getCrateHandler().getCrateByItem(event.getCurrentItem());
				crateSelection = crate;
				// Later clicks read the item stored in slot 0 as the selection.
				selection.setItem(0, event.getCurrentItem());
				selection = fillButtons(crate, player, selection);
			}
		}else{
			MessageUtil.sendMessage(player, plugin.getMessages().getMessage("crate.player.noselection"));
			player.closeInventory();
		}
	}
	private Inventory fillButtons(Crate crate, Player player, Inventory selection){
		ItemStack amountDisplay = plugin.getCrateHandler().getMenu().getAmountDisplay();
		// Placeholders are applied to the result of ItemUtils.cloneItem, not to the item that the
		// menu getter returned.
		amountDisplay = ItemUtils.cloneItem(amountDisplay);
		ItemStack openCrateDisplay = plugin.getCrateHandler().getMenu().getOpenCrateDisplay();
		openCrateDisplay = ItemUtils.cloneItem(openCrateDisplay);
		ItemStack keyDisplay = plugin.getCrateHandler().getMenu().getKeyDisplay();
		keyDisplay = ItemUtils.cloneItem(keyDisplay);
		
		amountDisplay = applyPlaceholders(crate, player, amountDisplay);
		openCrateDisplay = applyPlaceholders(crate, player, openCrateDisplay);
		keyDisplay = applyPlaceholders(crate, player, keyDisplay);
		
		selection.setItem(3, amountDisplay);
		selection.setItem(4, openCrateDisplay);
		selection.setItem(5, keyDisplay);
		return selection;
	}
	private ItemStack applyPlaceholders(Crate crate, Player player, ItemStack item){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(TextUtils.parseCratePlaceholders(meta.getDisplayName(), player, crate));
		// Both the display name and the lore are rewritten with crate placeholders for this
		// player.
		meta.setLore(TextUtils.parseCrateListPlaceholders(meta.getLore(), player, crate));
		item.setItemMeta(meta);
		return item;
	}
	private boolean isCrateSelected(InventoryClickEvent event){
		// True when either the clicked item or the item in slot 0 maps to a KeyCrate, so a click
		// on a button still counts once a crate has been chosen.
		if((plugin.getCrateHandler().getCrateByItem(event.getCurrentItem()) instanceof KeyCrate)
				|| (plugin.getCrateHandler().getCrateByItem(event.getInventory().getItem(0)) instanceof KeyCrate)){
			return true;
		}
		return false;
	}
}
