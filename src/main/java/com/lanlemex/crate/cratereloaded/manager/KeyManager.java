/*
 * Stores two integers per player and crate in the plugin's storage file: a count under
 * "uuid.crateName" and a key count under "uuid.keyCrateName". Each add or remove reads the current
 * value, applies the change and writes it back through the matching set method. Each set saves the
 * file on every call and returns the save result. It also holds a name and three display items as
 * plain fields with getters and setters.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class KeyManager extends AbstractManager {

    private String name;
    private ItemStack amountDisplay;
    private ItemStack openCrateDisplay;
    private ItemStack keyDisplay;

    public KeyManager(CrateReloaded plugin) {
        super(plugin);
    }

    @Override
    public boolean initialize() {
        return false;
    }

    @Override
    public void cleanup() {

    }

    public boolean setCount(Player player, Crate crate, int count) {
        String path = countPath(player, crate);
        plugin.getStorageFile().getConfig().set(path, count);
        return plugin.saveConfig(plugin.getStorageFile());
    }

    public boolean addCount(Player player, Crate crate, int count) {
        return setCount(player, crate, getCount(player, crate) + count);
    }

    /**
     * No lower bound is applied: a count of 1 minus 3 stores -2.
     */
    public boolean removeCount(Player player, Crate crate, int count) {
        return setCount(player, crate, getCount(player, crate) - count);
    }

    /**
     * A path with no stored value reads as 0, so the first addCount starts from zero.
     */
    public int getCount(Player player, Crate crate) {
        String path = countPath(player, crate);
        return plugin.getStorageFile().getConfig().getInt(path);
    }

    public boolean setKeyCount(Player player, Crate crate, int count) {
        String path = keyPath(player, crate);
        plugin.getStorageFile().getConfig().set(path, count);
        return plugin.saveConfig(plugin.getStorageFile());
    }

    public boolean addKeyCount(Player player, Crate crate, int count) {
        return setKeyCount(player, crate, getKeyCount(player, crate) + count);
    }

    public boolean removeKeyCount(Player player, Crate crate, int count) {
        return setKeyCount(player, crate, getKeyCount(player, crate) - count);
    }

    public int getKeyCount(Player player, Crate crate) {
        String path = keyPath(player, crate);
        return plugin.getStorageFile().getConfig().getInt(path);
    }

    private String countPath(Player player, Crate crate) {
        return player.getUniqueId() + "." + crate.getName();
    }

    private String keyPath(Player player, Crate crate) {
        // No dot follows "key", so for crate "Vote" the path is "uuid.keyVote". That is a sibling
        // of "uuid.Vote" in the same player section, not a nested section.
        return player.getUniqueId() + ".key" + crate.getName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ItemStack getAmountDisplay() {
        return amountDisplay;
    }

    public void setAmountDisplay(ItemStack amountDisplay) {
        this.amountDisplay = amountDisplay;
    }

    public ItemStack getOpenCrateDisplay() {
        return openCrateDisplay;
    }

    public void setOpenCrateDisplay(ItemStack openCrateDisplay) {
        this.openCrateDisplay = openCrateDisplay;
    }

    public ItemStack getKeyDisplay() {
        return keyDisplay;
    }

    public void setKeyDisplay(ItemStack keyDisplay) {
        this.keyDisplay = keyDisplay;
    }
}
