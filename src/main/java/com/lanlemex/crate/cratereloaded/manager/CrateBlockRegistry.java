/*
 * Keeps an in-memory map from block locations to crates and mirrors it into the block config file.
 * In that file, each world's name keys a list of strings shaped TYPE:x:y:z:name. On construction,
 * the lists for every loaded world are parsed into the map, and each location is also passed to
 * the crate manager. addCrate and removeCrate then change the map, the crate manager and the file
 * together. cleanup sets the map to null, so lookups need initialize to run again before use.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.Cleanable;
import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.config.ConfigFile;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.util.LocationUtil;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.WorldUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class CrateBlockRegistry implements Cleanable {

    private CrateReloaded plugin;
    private CrateManager crateManager;
    /**
     * Keys come from Block.getLocation or from parsed whole-number coordinates, so a lookup with a
     * Location carrying fractional coordinates finds nothing.
     */
    private HashMap<Location, Crate> crateLocations;

    public CrateBlockRegistry(CrateReloaded plugin, CrateManager crateManager) {
        this.crateManager = crateManager;
        this.plugin = plugin;
        initialize();
    }

    /**
     * Called upon activation of class
     */
    public boolean initialize() {
        crateLocations = new HashMap<>();
        loadCrates();
        return true;
    }

    /**
     * Called upon cleanup of class
     */
    @Override
    public void cleanup() {
        crateLocations = null;
    }

    /**
     * Returns false only when the block file is absent; otherwise every loaded world's list is
     * read and parsed.
     */
    private boolean loadCrates() {
        ConfigFile configFile = plugin.getBlockFile();
        if (ObjectUtil.isNullObject(configFile)) {
            return false;
        }

        for (World world : WorldUtil.getWorlds()) {
            for (String crateLocation : configFile.getConfig().getStringList(world.getName())) {
                // Example: the entry "T:10:64:-5:Vote" splits into five parts. Parts 1 to 3 give
                // x=10.0, y=64.0, z=-5.0, and the last part, "Vote", names the crate.
                String[] elements = crateLocation.split(":");

                String key = elements[elements.length - 1];
                Crate crate = crateManager.getCrate(key);

                double x = Double.parseDouble(elements[1]);
                double y = Double.parseDouble(elements[2]);
                double z = Double.parseDouble(elements[3]);

                Location location = new Location(world, x, y, z);

                // When two entries share a location, the first one read keeps it, and later ones
                // are skipped for both the map and the crate manager.
                if (crateLocations.get(location) == null) {
                    crateLocations.put(location, crate);
                    crateManager.addLocation(crate, location);
                }
            }
        }
        return true;
    }

    /**
     * Rejects null inputs silently and an occupied location with an error message. Otherwise it
     * records the crate in the map, the block file and the crate manager, in that order.
     */
    public boolean addCrate(Player player, Crate crate, Block block) {
        if (ObjectUtil.isNullObject(crate) || ObjectUtil.isNullObject(block)) {
            return false;
        }

        // Check whether the location already holds a crate
        if (crateLocations.containsKey(block.getLocation())) {
            MessageUtil.sendMessage(player,
                    plugin.getMessages().getMessage("crate.key.createerror"));
            return false;
        }

        crateLocations.put(block.getLocation(), crate);
        // saveCrate writes under the player's world name, so the player is expected to be in the
        // block's world for the entry to reload into that world.
        saveCrate(player, crate, block);
        crateManager.addLocation(crate, block.getLocation());
        MessageUtil.sendMessage(player,
                plugin.getMessages().getMessage("crate.key.createsuccess"));
        return true;
    }

    /**
     * Succeeds only when the given crate is the very instance stored at the block, since the
     * comparison is by reference.
     */
    public boolean removeCrate(Player player, Crate crate, Block block) {
        if (ObjectUtil.isNullObject(crate) || ObjectUtil.isNullObject(block)) {
            return false;
        }

        // Verify that a crate is registered at that location
        if (!crateLocations.containsKey(block.getLocation())) {
            MessageUtil.sendMessage(player,
                    plugin.getMessages().getMessage("crate.key.removeerror"));
            return false;
        }

        // Verify that the selected crate is the crate at that location
        if (crate != crateLocations.get(block.getLocation())) {
            MessageUtil.sendMessage(player,
                    plugin.getMessages().getMessage("crate.key.removeerror"));
            return false;
        }

        // The string is built before the map entry is dropped. The file is rewritten and saved
        // only if that exact string is present in the player's world list.
        String serializeCrate = serializeCrateLocation(crate, block);
        crateLocations.remove(block.getLocation());
        crateManager.disableLocation(crate, block.getLocation());
        List<String> crates = plugin.getBlockFile().getConfig().getStringList(player.getWorld().getName());
        if (ObjectUtil.isEmptyCollection(crates)) {
            crates = new ArrayList<>();
        }
        if (crates.contains(serializeCrate)) {
            // Remove the crate from the config
            crates.remove(serializeCrate);
            plugin.getBlockFile().getConfig().set(player.getWorld().getName(), crates);
            plugin.saveConfig(plugin.getBlockFile());
        }

        MessageUtil.sendMessage(player,
                plugin.getMessages().getMessage("crate.key.removesuccess"));
        return true;
    }

    /**
     * Returns false for null inputs, or when the same entry string is already listed, leaving the
     * file unchanged. Otherwise it appends the entry and saves the file at once.
     */
    public boolean saveCrate(Player player, Crate crate, Block block) {
        if (ObjectUtil.isNullObject(crate) || ObjectUtil.isNullObject(block)) {
            return false;
        }

        List<String> crates = plugin.getBlockFile().getConfig().getStringList(player.getWorld().getName());
        // An absent or empty list is replaced with a new list before the entry is added.
        if (ObjectUtil.isEmptyCollection(crates)) {
            crates = new ArrayList<>();
        }

        String serializeCrate = serializeCrateLocation(crate, block);
        if (crates.contains(serializeCrate)) {
            return false;
        }

        crates.add(serializeCrate);
        plugin.getBlockFile().getConfig().set(player.getWorld().getName(), crates);
        plugin.saveConfig(plugin.getBlockFile());
        return true;
    }

    /**
     * True only when the block's location maps to this same crate instance.
     */
    public boolean isCrateAt(Crate crate, Block block) {
        if (!crateLocations.containsKey(block.getLocation())) {
            return false;
        }

        if (crate != crateLocations.get(block.getLocation())) {
            return false;
        }

        return true;
    }

    /**
     * Returns null when nothing is registered at the location.
     */
    public Crate getCrateAt(Location location) {
        return crateLocations.get(location);
    }

    /**
     * Reads only the last colon-separated part, the crate name; type and coordinates are ignored.
     */
    public Crate getCrateFromString(String crateString) {
        String[] elements = crateString.split(":");
        return crateManager.getCrate(elements[elements.length - 1]);
    }

    /**
     * Produces the exact form that loadCrates parses and removeCrate matches: the type name, the
     * block's x:y:z from LocationUtil, then the crate name.
     */
    public String serializeCrateLocation(Crate crate, Block block) {
        return crate.getType().name() + ":" + LocationUtil.blockToString(block) + ":" + crate.getName();
    }
}
