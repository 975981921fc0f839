package com.lanlemex.crate.cratereloaded;

import com.lanlemex.crate.cratereloaded.config.ConfigFile;
import com.lanlemex.crate.cratereloaded.updater.UpdateChecker;
import com.lanlemex.crate.cratereloaded.manager.CommandManager;
import com.lanlemex.crate.cratereloaded.manager.CrateManager;
import com.lanlemex.crate.cratereloaded.manager.EconomyManager;
import com.lanlemex.crate.cratereloaded.manager.ListenerRegistry;
import com.lanlemex.crate.cratereloaded.metrics.Metrics;
import com.lanlemex.crate.cratereloaded.util.DebugFlag;
import com.lanlemex.crate.cratereloaded.util.locale.LocaleManager;
import com.lanlemex.crate.cratereloaded.util.message.MessageTranslator;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CrateReloaded extends JavaPlugin {

    private static CrateReloaded instance;
    // Handlers & Managers
    protected PluginManager pluginManager;
    private CommandManager commandHandler;
    private CrateManager crateHandler;
    private ListenerRegistry listeners;
    private EconomyManager vaultHook;
    // Configs
    private ConfigFile configFile;
    private ConfigFile crateFile;
    private ConfigFile storageFile;
    private ConfigFile blockFile;
    // Locale
    private LocaleManager locale;
    // Settings
    private boolean updaterEnabled = false;

    @Override
    public void onEnable() {
        // Set first so getInstance() returns this plugin during every setup step below.
        instance = this;
        pluginManager = Bukkit.getPluginManager();
        // Configs must load before checkUpdates, because loadSettings sets the updaterEnabled flag
        // it reads.
        initConfigs(); // initialize config files
        initLocale(); // initialize language type
        registerCommands(); // register plugin commands
        registerListeners(); // register all event listeners
        initCrateHandler(); // register crate handler
        startMetrics(); // plugin statistics

        checkUpdates();
        // Delay is in seconds: 5 becomes 100 ticks in scheduleReload. Scheduled before initVault,
        // so that a disable for a missing Vault cancels it with the plugin's other tasks.
        scheduleReload(5);

        // Runs after every manager is assigned. If Vault is missing, disablePlugin triggers
        // onDisable, and its cleanup calls disable() on each manager.
        initVault(); // initialize economy hook
    }

    @Override
    public void onDisable() {
        // cleanup nulls instance, so getInstance() returns null after disable.
        cleanup();
    }

    /**
     * Remove anything that can cause memory leaks.
     */
    public void cleanup() {
        // Disable Handlers/Managers
        crateHandler.disable();
        commandHandler.disable();
        listeners.disable();
        vaultHook.disable();

        // Unregister all registered listeners by CrateReloaded
        HandlerList.unregisterAll(this);

        // Set null
        pluginManager = null;
        locale = null;
        vaultHook = null;
        crateHandler = null;
        commandHandler = null;
        listeners = null;

        // Get rid of all scheduled tasks
        Bukkit.getScheduler().cancelTasks(this);
        instance = null; // clean this up as well.
    }

    public void reloadAll() {
        // reload leaves the locale untouched, so it is reloaded separately here.
        reload();
        reloadLocale();
    }

    /**
     * Reloads configs and the crate manager but not the locale. It needs crateHandler set, so it
     * cannot run after cleanup.
     */
    public void reload() {
        // Blockwork:
        crateHandler.cleanup();
        // Basic file reload:
        initConfigs(); // reinitialize config files
        // The old manager was cleaned up above before this replaces it.
        initCrateHandler();
    }

    /**
     * Delay is in seconds at 20 ticks each, so 5 gives 100 ticks. 20L makes the product a long,
     * and the task runs on the main thread.
     */
    public void scheduleReload(int delay) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, delay * 20L);
    }

    public void reloadLocale() {
        initLocale(); // reinitialize language file
    }

    /**
     * Returns true once written. On IOException it logs and returns false.
     */
    public boolean saveConfig(ConfigFile file) {
        try {
            // Defaults missing from the file get written into it on save.
            file.getConfig().options().copyDefaults(true);
            file.getConfig().save(file.getConfigFile());
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            MessageUtil.error("Unable to save " + file.getFileName());
        }
        return false;
    }

    /**
     * Each file is attempted even if an earlier save fails, and the results are discarded.
     */
    public void saveAllConfigs() {
        saveConfig(configFile);
        saveConfig(crateFile);
        saveConfig(storageFile);
        saveConfig(blockFile);
    }

    private void initConfigs() {
        // Every call creates new ConfigFile objects, so references taken earlier point at the old
        // ones.
        configFile = new ConfigFile(this, "config");
        crateFile = new ConfigFile(this, "crate");
        storageFile = new ConfigFile(this, "storage");
        blockFile = new ConfigFile(this, "block");
        loadSettings();
    }

    private void loadSettings() {
        // Guards a call made before initConfigs, and the settings then keep their current values.
        if (configFile == null) {
            return;
        }
        // Keys that are absent and have no default read as false.
        DebugFlag.setEnabled(configFile.getConfig().getBoolean("debug")); // sets debug flag
        updaterEnabled = configFile.getConfig().getBoolean("updater");
    }

    private void registerCommands() {
        commandHandler = new CommandManager( this );
        // "crate" must be declared in plugin.yml, otherwise getCommand returns null.
        getCommand( "crate" ).setExecutor( commandHandler );
        loadSettings();
    }

    private void registerListeners() {
        listeners = new ListenerRegistry(this);
        listeners.load();
    }

    private void initCrateHandler() {
        crateHandler = new CrateManager(this);
    }

    /**
     * Loads the locale.
     */
    private void initLocale() {
        locale = new LocaleManager(this);
        // setup runs before load. A load IOException is only reported, and this LocaleManager is
        // kept.
        locale.setup();
        try {
            locale.load();
        } catch (IOException ex) {
            MessageUtil.error("%prefix%%red%Error loading locale.");
        }
    }

    /**
     * Initialize external metrics.
     */
    private void startMetrics() {
        try {
            // A metrics failure is ignored and enabling continues.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            // Failed to submit the stats
        }
    }

    /**
     * Ensure that Vault is integrated with CrateReloaded.
     */
    private void initVault() {
        vaultHook = new EconomyManager(this);
        if (!vaultHook.isHooked()) {
            MessageUtil.error(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);

        }
    }

    /**
     * Checks if the server is running the latest version of CrateReloaded, else
     * send a message to server console to notify operator.
     */
    private void checkUpdates() {
        if (updaterEnabled) {
            // Only runs when the "updater" config key is true.
            UpdateChecker updateChecker = new UpdateChecker(this, 83475, this.getFile(), UpdateChecker.UpdateMode.NO_DOWNLOAD, true);
            UpdateChecker.UpdateResult result = updateChecker.getResult();
            if (result == UpdateChecker.UpdateResult.UPDATE_AVAILABLE) {
                MessageUtil.info("Please check Spigotmc.org to get the latest CrateReloaded Version.");
            }
        }
    }
    //---------------------------------------------------------------------------------------
    // UTILS:

    /**
     * Translates a locale string variable.
     *
     * @param string the string to translate
     * @return the string containing translation.
     */
    public String translate( String string ) {
        return getMessages().translate(string);
    }
    //---------------------------------------------------------------------------------------
    // GET METHODS

    @Override
    public File getFile() {
        return super.getFile();
    }

    public static CrateReloaded getInstance() {
        // Null before onEnable and after cleanup.
        return instance;
    }

    public CommandManager getCommandHandler() {
        return commandHandler;
    }

    public CrateManager getCrateHandler() {
        return crateHandler;
    }

    public ListenerRegistry getListeners() {
        return listeners;
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public ConfigFile getCrateFile() {
        return crateFile;
    }

    public ConfigFile getStorageFile() {
        return storageFile;
    }

    public ConfigFile getBlockFile() {
        return blockFile;
    }

    public LocaleManager getLocale() {
        return locale;
    }

    /**
     * Throws NullPointerException while locale is null, as after cleanup; translate depends on
     * this.
     */
    public MessageTranslator getMessages() {
        return locale.getTranslator();
    }

    public EconomyManager getVaultHook() {
        return vaultHook;
    }

    @Override
    public String toString() {
        // The result is "N", the plugin name, a newline, "H", then hashCode().
        return new StringBuilder("N").append(this.getName()).append("\n").append("H").append(this.hashCode()).toString();
    }
}
