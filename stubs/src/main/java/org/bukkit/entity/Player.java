// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * An online player.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    @Override
    String getName();

    /** Sends the inventory to the player's client again. */
    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);

    /**
     * The first block along the player's line of sight that is not transparent, within maxDistance
     * blocks. transparent holds the ids of see-through blocks; null means air only.
     */
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
}
