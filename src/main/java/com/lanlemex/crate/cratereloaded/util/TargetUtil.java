package com.lanlemex.crate.cratereloaded.util;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Static helpers for the block in a player's line of sight.
 */
public class TargetUtil {
    /**
     * Measured in blocks.
     */
    private static final int DEFAULT_DISTANCE = 30;

    private TargetUtil() {

    }

    /**
     * This utility method will get the target Block of a player within the
     * default distance which is {@value #DEFAULT_DISTANCE}. Please use
     * getTargetBlockAt in order to specify a distance in which to find the
     * first targeted block.
     *
     * @param player The player whom's target block should be found.
     * @return Block that the player is looking at. If the returned block is an
     * {@link Block#isEmpty()} then no block has been found at the given default
     * distance.
     */
    public static Block getTargetBlock(Player player) {
        // A null transparent set means only air is seen through.
        return player.getTargetBlock(null, DEFAULT_DISTANCE);
    }

    /**
     * This method tells you what the given player is looking at. For instance,
     * if the player is looking at a stone block, this method will give you the
     * exact stone block block that the player is looking at.
     *
     *
     * @param player The player whom's target block should be found.
     * @param distance The maximum distance from the player that a block can
     * be targeted from.
     * @return The block being targeted by the player. If the returned block is
     * Material.AIR then no block has been found at the given distance.
     */
    public static Block getTargetBlockAt(Player player, int distance) {
        // The distance is passed to Bukkit unchanged.
        return player.getTargetBlock(null, distance);
    }

    /**
     * This utility method will get the target Location of a player within the
     * default distance which is {@value #DEFAULT_DISTANCE}. Please use
     * getTargetLocationAt in order to specify a distance in which to find the
     * first targeted block.
     *
     * @param player The player whom's target location should be found and
     * returned.
     * @return Location that the player is looking at.
     */
    public static Location getTargetLocation(Player player) {
        // The location of the targeted block, in block coordinates.
        return getTargetBlock(player).getLocation();
    }

    /**
     * This method tells you what the given player is looking at. If you
     * specify a distance of 2, the target location will contain the relevant
     * location data for the first block which is 2 blocks away from the given
     * player.
     *
     * @param player The player whom's target location should be found and
     * returned.
     * @param distance The distance from the player that a block can be targeted
     * from.
     * @return Location that the player is looking at targeted at the distance
     * specified.
     */
    public static Location getTargetLocationAt(Player player, int distance) {
        return getTargetBlockAt(player, distance).getLocation();
    }

}
