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
		if(event.getInventory().getTitle() == null || plugin.getCrateHandler().getMenu().getName() == null){ return; }
		if(!event.getInventory().getTitle().equals(plugin.getCrateHandler().getMenu().getName())){ return; }
		event.setCancelled(true);
		Player player = (Player) event.getWhoClicked();
		int slot = event.getRawSlot();
		Inventory selection = event.getInventory();
		
		Crate crateSelection = plugin.getCrateHandler().getCrateByItem(selection.getItem(0));
		if(slot < 0 || slot >= 54){ return; }
		if(event.getCurrentItem().getType() == Material.AIR){ return; }
		if(isCrateSelected(event)){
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
				selection.setItem(0, event.getCurrentItem());
				selection = fillButtons(crate, player, selection);
			}
		}else{
			MessageUtil.sendMessage(player, plugin.getMessages().getMessage("crate.player.noselection"));
			player.closeInventory();
		}
	}
	private Inventory fillButtons(Crate crate, Player player, Inventory selection){
		ItemStack startItem = selection.getItem(3);
		ItemStack startCancel = selection.getItem(4);

		ItemStack start = plugin.getCrateHandler().getMenu().getKeyItem();
		start = ItemUtils.cloneItem(start);
		ItemStack cancel = plugin.getCrateHandler().getMenu().getCrateItem();
		cancel = ItemUtils.cloneItem(cancel);
		ItemStack preview = plugin.getCrateHandler().getMenu().getDisplayItem();
		preview = ItemUtils.cloneItem(preview);
		
		start = applyPlaceholders(crate, player, start);
		cancel = applyPlaceholders(crate, player, cancel);
		preview = applyPlaceholders(crate, player, preview);
		
		selection.setItem(3, start);
		selection.setItem(4, cancel);
		selection.setItem(5, preview);
		return selection;
	}
	private ItemStack applyPlaceholders(Crate crate, Player player, ItemStack item){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(TextUtils.parseCratePlaceholders(meta.getDisplayName(), player, crate));
		meta.setLore(TextUtils.parseCrateListPlaceholders(meta.getLore(), player, crate));
		item.setItemMeta(meta);
		return item;
	}
	private boolean isCrateSelected(InventoryClickEvent event){
		if((plugin.getCrateHandler().getCrateByItem(event.getCurrentItem()) instanceof KeyCrate)
				|| (plugin.getCrateHandler().getCrateByItem(event.getInventory().getItem(0)) instanceof KeyCrate)){
			return true;
		}
		return false;
	}
}
