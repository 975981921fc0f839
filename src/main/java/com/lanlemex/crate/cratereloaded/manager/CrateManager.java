/*
 * Loads crate definitions from the crate config into an in-memory list. It also reads roulette
 * timing and menu display settings from the main config. initialize builds everything in a fixed
 * order: settings and the menu holder, then crates, the menu, duplicate validation and last the
 * block registry. Lookups find crates by name (ignoring case) or by an item similar to a crate's
 * item or key. The disable methods turn off effect tasks that each crate keeps per location.
 * cleanup tears down the registry and disables all effects.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.config.ConfigFile;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.CrateBuilder;
import com.lanlemex.crate.cratereloaded.crate.CrateType;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.effects.EffectTask;
import com.lanlemex.crate.cratereloaded.util.LocationUtil;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.item.ItemBuilder;
import com.lanlemex.crate.cratereloaded.util.item.ItemParser;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class CrateManager extends AbstractManager {
    /**
     * Holds crates in the order their keys are returned by the crate config. A crate that is
     * already contained is not added again.
     */
    private List<Crate> crates;
    private RouletteSettings rouletteSettings;
    private CrateBlockRegistry blockRegistry;
    /**
     * Holds the menu name and its display items, which loadMenu fills from the main config.
     */
    private KeyManager menu;

    public CrateManager(CrateReloaded plugin) {
        super(plugin);
    }

    /**
     * Reads its values from the config as soon as it is constructed. loadConfig can be called
     * again to refresh them.
     */
    public class RouletteSettings {
        private CrateReloaded plugin;
        private long rouletteLength;
        private boolean pushbackEnabled;

        public RouletteSettings(CrateReloaded plugin) {
            this.plugin = plugin;
            loadConfig();
        }

        public void loadConfig() {
            ConfigFile configFile = this.plugin.getConfigFile();
            // The config value is in seconds, and 20 ticks make one second, so 2.5 gives 50 ticks.
            setRouletteLength((long) (configFile.getConfig().getDouble("roulette.length") * 20));
            // A missing entry reads as false through Bukkit's getBoolean.
            setPushbackEnabled(configFile.getConfig().getBoolean("keyCrate.pushbackEnabled"));
        }

        /**
         * The setters return this so they can be chained.
         */
        protected RouletteSettings setRouletteLength(long rouletteLength) {
            this.rouletteLength = rouletteLength;
            return this;
        }

        protected RouletteSettings setPushbackEnabled(boolean pushbackEnabled) {
            this.pushbackEnabled = pushbackEnabled;
            return this;
        }

        public long getRouletteLength() {
            return this.rouletteLength;
        }

        public boolean isPushbackEnabled() {
            return this.pushbackEnabled;
        }
    }

    @Override
    public boolean initialize() {
        // The order matters. Both holders and the empty list must exist before loadCrates and
        // loadMenu fill them. validate needs every crate loaded so it can compare items. The block
        // registry is created last and receives this manager with crates already present.
        this.rouletteSettings = new RouletteSettings(plugin);
        this.menu = new KeyManager(plugin);
        this.crates = new ArrayList<>();
        loadCrates();
        loadMenu();
        validate();
        this.blockRegistry = new CrateBlockRegistry(plugin, this);
        return true;
    }

    @Override
    public void cleanup() {
        // The null check lets cleanup run even if the registry was never created or was already
        // cleaned up.
        if (blockRegistry != null) {
            blockRegistry.cleanup();
            blockRegistry = null;
        }
        disableAll();
    }

    public boolean hasCrate(String crateName) {
        return getCrate(crateName) != null;
    }

    /**
     * Returns the first crate whose name matches ignoring case, or null when none does.
     */
    public Crate getCrate(String crateName) {
        for (Crate crate : crates) {
            if (crate.getName().equalsIgnoreCase(crateName)) {
                return crate;
            }
        }
        return null;
    }

    /**
     * Empty items return null at once. Otherwise the first crate whose item is similar wins, by
     * list order.
     */
    public Crate getCrateByItem(ItemStack itemStack) {
        if (ObjectUtil.isEmptyItem(itemStack)) {
            return null;
        }

        for (Crate crate : crates) {

            if (ItemUtils.isSimilar(crate.getItem(), itemStack)) {
                return crate;
            }
        }
        return null;
    }

    /**
     * Same search as getCrateByItem but against each crate's key item.
     */
    public Crate getCrateByKey(ItemStack itemStack) {
        if (ObjectUtil.isEmptyItem(itemStack)) {
            return null;
        }

        for (Crate crate : crates) {
            if (ItemUtils.isSimilar(crate.getKeyItem(), itemStack)) {
                return crate;
            }
        }
        return null;
    }

    @Deprecated
    public List<Crate> getCrates() {
        // Returns the live list, not a copy.
        return this.crates;
    }

    /**
     * Names are joined with ", " and the last two characters are cut. For example, "a, b, "
     * becomes "a, b", and no crates give "".
     */
    public String getCrateNames() {
        String names = "";
        for (Crate crate : crates) {
            names += crate.getName() + ", ";
        }
        return names.substring(0, Math.max(0, names.length() - 2));
    }

    public void disableAll() {
        for (Crate crate : crates) {
            disableCrate(crate);
        }
    }

    /**
     * Disables every effect task stored under every location key of the crate's effect component.
     */
    public void disableCrate(Crate crate) {
        for (ArrayList<EffectTask> tasks : crate.getComponents().getEffect().getEffectsByKey().values()) {
            for (EffectTask task : tasks) {
                task.setEnabled(false);
            }
        }
    }

    /**
     * A null crate or location is silently ignored. Otherwise the crate's end effect plays at that
     * location.
     */
    public void addLocation(Crate crate, Location location) {
        if (ObjectUtil.isNullObject(crate) || ObjectUtil.isNullObject(location)) {
            return;
        }
        crate.getComponents().getEffect().playEnd(location);
    }

    public void disableLocation(Crate crate, Location location) {
        // Tasks are keyed by the location's string form from LocationUtil, so only the tasks
        // stored for exactly this location are disabled.
        ArrayList<EffectTask> effectTasks = crate.getComponents().getEffect().getEffectsByKey().get(LocationUtil.locationToString(location));
        for (EffectTask task : effectTasks) {
            task.setEnabled(false);
        }
    }

    private void validate() {
        // The error counter is shared across item and key checks and across crates, so numbering
        // keeps rising. A first crate with both a duplicate item and a duplicate key gets "Error
        // #1" and "Error #2", and the next flagged item becomes "Error #3".
        int x = 1;
        for (int i = 0; i < crates.size(); i++) {
            Crate crate = crates.get(i);

            if (isDuplicateItem(crate.getItem())) {
                // The flagged item gets a numbered display name, lore naming the crate, and no
                // enchantments, so the conflict shows in game.
                ItemStack itemstack = new ItemBuilder(crate.getItem()).withDisplayName("Error #" + x++).withLore("%green%Can't have the same Name/Lore. \n%green%Check the Crate: " + crate.getName()).clearEnchantments().toItemStack();
                crate.getComponents().getItem().setItem(itemstack);
            }

            if (isDuplicateKey(crate.getKeyItem())) {
                ItemStack itemstack = new ItemBuilder(crate.getKeyItem()).withDisplayName("Error #" + x++).withLore("%green%Can't have the same Name/Lore. \n%green%Check the Crate: " + crate.getName()).clearEnchantments().toItemStack();
                crate.getComponents().getKey().setEnchantedItem(itemstack);
            }
        }
    }

    /**
     * The count includes the crate the item came from, so a value above 1 means at least one other
     * crate has a similar item. With three crates where two share an item, the count reaches 2 and
     * the method returns true early.
     */
    private boolean isDuplicateItem(ItemStack inputItem) {
        if (ObjectUtil.isEmptyItem(inputItem)) {
            return false;
        }

        int same_item = 0;
        for (Crate crate : crates) {
            ItemStack item = crate.getItem();

            if (!ObjectUtil.isEmptyItem(inputItem) && !ObjectUtil.isEmptyItem(item)) {
                if (ItemUtils.isSimilar(item, inputItem)) {
                    same_item++;
                }
            }

            if (same_item > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same counting as isDuplicateItem, applied to key items.
     */
    private boolean isDuplicateKey(ItemStack inputItem) {
        if (ObjectUtil.isEmptyItem(inputItem)) {
            return false;
        }

        int same_item = 0;

        for (Crate crate : crates) {
            ItemStack item = crate.getKeyItem();
            if (!ObjectUtil.isEmptyItem(inputItem) && !ObjectUtil.isEmptyItem(item)) {
                if (ItemUtils.isSimilar(item, inputItem)) {
                    same_item++;
                }
            }

            if (same_item > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Menu settings come from the main config file, not the crate file. A null file leaves the
     * menu holder unchanged and returns false.
     */
    private boolean loadMenu() {
        ConfigFile menuFile = plugin.getConfigFile();
        if (menuFile == null) {
            return false;
        }

        String menuName = menuFile.getConfig().getString("menu.name");
        ItemStack amountDisplay = ItemParser.parseItemStack(menuFile.getConfig().getString("menu.amountDisplay.item"));
        ItemStack openCrateDisplay = ItemParser.parseItemStack(menuFile.getConfig().getString("menu.openCrateDisplay.item"));
        ItemStack keyDisplay = ItemParser.parseItemStack(menuFile.getConfig().getString("menu.keyDisplay.item"));

        menu.setName(menuName);
        menu.setAmountDisplay(amountDisplay);
        menu.setOpenCrateDisplay(openCrateDisplay);
        menu.setKeyDisplay(keyDisplay);

        return true;
    }

    /**
     * Each top-level key of the crate file is loaded as one crate. A null file loads nothing.
     */
    private boolean loadCrates() {
        ConfigFile crateFile = plugin.getCrateFile();
        if (crateFile == null) {
            return false;
        }

        for (String crateName : getCrateKeys(crateFile)) {
            loadCrate(crateFile, crateName);
        }

        return true;
    }

    private void loadCrate(ConfigFile crateFile, String name) {
        // Only top-level keys are passed in, so the section's name equals the key and becomes the
        // crate name.
        ConfigurationSection section = crateFile.getConfig().getConfigurationSection(name);
        String crateName = section.getName();
        Crate crate = new CrateBuilder(crateName)
                .setType(parseType(section))
                .setBuy(parseBuy(section))
                .setMessage(parseMessages(section))
                .setItem(parseItem(section))
                .setRewards(parseReward(section))
                .setKey(parseKey(section))
                .setEffect(parseEffects(section))
                .setPreview(parsePreview(section))
                .build();

        // contains relies on Crate's equality, so a crate equal to one already loaded is dropped
        // and the first one kept.
        if (crate == null || crates.contains(crate)) {
            return;
        }
        crates.add(crate);
    }

    private Set<String> getCrateKeys(ConfigFile crateFile) {
        return crateFile.getConfig().getKeys(false);
    }

    private CrateType parseType(ConfigurationSection section) {
        // The type is upper-cased before lookup, so "abc" becomes "ABC". A value matching no
        // constant makes valueOf throw IllegalArgumentException, which propagates out of
        // loadCrates and initialize.
        return CrateType.valueOf(section.getString("type").toUpperCase());
    }

    private ChanceOption parseBuy(ConfigurationSection section) {
        // Without a buy section the crate costs 0.0 and buying is disabled.
        return new ChanceOption(
                section.getDouble("buy.cost", 0.0),
                section.getBoolean("buy.enabled", false));
    }

    private TextCondition parseMessages(ConfigurationSection section) {
        return new TextCondition(
                section.getString("message.onOpen", ""),
                section.getString("message.broadcast", ""));
    }

    private ItemOption parseItem(ConfigurationSection section) {
        return new ItemOption(
                section.getString("item.item", "chest"),
                section.getString("item.enchantment", ""),
                section.getString("item.name", "Crate"),
                section.getStringList("item.lore"));
    }

    /**
     * Missing minimum and maximum counts read as 0 through getInt, and a missing reward list reads
     * as an empty list.
     */
    private WeightedRewards parseReward(ConfigurationSection section) {
        return new WeightedRewards(
                section.getInt("reward.minimumRewards"),
                section.getInt("reward.maximumRewards"),
                section.getStringList("reward.rewards"));
    }

    private EnchantedItemOption parseKey(ConfigurationSection section) {
        // Missing key fields fall back to the defaults given here, and key.enabled defaults to
        // false.
        return new EnchantedItemOption(
                section.getString("key.item", "131"),
                section.getString("key.enchantment", ""),
                section.getString("key.name", "Key"),
                section.getStringList("key.lore"),
                section.getBoolean("key.enabled"));
    }

    private ParticleOption parseEffects(ConfigurationSection section) {
        return new ParticleOption(
                section.getString("effect.onOpenEffects", ""),
                section.getString("effect.dormantEffects", ""));
    }

    private EffectOption parsePreview(ConfigurationSection section) {
        // Preview is on unless the config sets preview.enabled to false.
        return new EffectOption(section.getBoolean("preview.enabled", true));
    }

    public RouletteSettings getRouletteSettings() {
        return rouletteSettings;
    }

    public KeyManager getMenu() {
        return menu;
    }

    public CrateBlockRegistry getBlockRegistry() {
        return blockRegistry;
    }
}
