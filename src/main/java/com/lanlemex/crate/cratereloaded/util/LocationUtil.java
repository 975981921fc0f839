package com.lanlemex.crate.cratereloaded.util;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class LocationUtil {

    private LocationUtil() {
    }

    /**
     * Verify whether the block at the given location is the same as the
     * targeted location's block.
     * <p>
     * Essentially calls isSameBlock and gives the blocks at both locations.
     *
     * @see #isSameBlock(Block, Block)
     */
    public static boolean isSameBlockAt(Location targetLocation, Location location) {
        // Compares the blocks containing each location, not the exact coordinates.
        return isSameBlock(targetLocation.getBlock(), location.getBlock());
    }

    /*
     * Checks if blocks are in the same world at the same coordinates.
     */
    public static boolean isSameBlock(Block targetBlock, Block block) {
        // Worlds are compared by reference.
        return (
                isIdentical(targetBlock.getWorld(), block.getWorld()) &&
                        targetBlock.getX() == block.getX() &&
                        targetBlock.getY() == block.getY() &&
                        targetBlock.getZ() == block.getZ()
        );
    }

    /**
     * Verify whether the given block's type and location are the same as the
     * targeted block's.
     * <p>
     * Note that the type of the block will be checked first, and then the
     * location.
     *
     * @see #isSameBlock(Block, Block)
     */
    public static boolean isSameBlockType(Block targetBlock, Block block) {
        return (
                isIdentical(targetBlock.getType(), block.getType()) &&
                        isSameBlock(targetBlock, block)
        );
    }

    /**
     * For example, the block at (10, 64, -3) gives "10:64:-3".
     */
    public static String blockToString(Block block) {
        return block.getX() + ":" + block.getY() + ":" + block.getZ();
    }

    public static String locationToString(Location location) {
        // Keeps decimals, for example "10.5:64.0:-3.25".
        return location.getX() + ":" + location.getY() + ":" + location.getZ();
    }

    public static Location parseLocation(World world, String location) {
        // A null or empty string gives null. Fewer than three parts throws. Parsing starts at part
        // 0, so a full crate entry with a leading type does not parse.
        if (location == null || location.equals("")) {
            return null;
        }
        String[] components = location.split(":");
        return new Location(world, Double.parseDouble(components[0]), Double.parseDouble(components[1]),
                Double.parseDouble(components[2]));
    }

    private static boolean isIdentical(Object target, Object object) {
        if (target == object) {
            return true;
        }
        return false;
    }

}
