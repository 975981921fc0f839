package com.lanlemex.crate.cratereloaded.util;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUtil {

    private PlayerUtil() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return Bukkit.getOnlinePlayers();
    }

    /**
     * Returns null when no online player has that name.
     */
    public static Player getPlayer(String name) {
        return Bukkit.getPlayer(name);
    }

    public static Player getPlayerByName(String name) {
        return getPlayer(name);
    }

    public static boolean isInventoryFull(Player player) {
        return player.getInventory().firstEmpty() == -1;
    }

    /**
     * Takes one of the item in hand; the last one leaves the hand empty.
     */
    public static void consumeItemInHand(Player player) {
        ItemStack item = player.getItemInHand();
        if (ObjectUtil.isEmptyItem(item)) {
            return;
        }
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
            player.setItemInHand(item);
        } else {
            player.setItemInHand(null);
        }
    }

    /**
     * Pushes the player away from the location, and a little upwards.
     */
    public static void pushBack(Player player, Location location) {
        player.setVelocity(player.getLocation().toVector().subtract(location.toVector()).normalize().multiply(1.5).setY(0.5));
    }
}
