// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

/**
 * The base class of a plug-in's main class. The server makes it with the no-argument constructor,
 * then calls init, then enables it.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private ClassLoader classLoader;
    private Logger logger;
    private boolean enabled;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    public JavaPlugin() {
    }

    /**
     * Gives the plug-in its server, plugin.yml, data folder, jar (or class path folder) and class
     * loader, and makes its commands from plugin.yml. Called once by the server that loads it.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file,
            ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.classLoader = classLoader;
        this.logger = new PluginLogger(this);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), this);
            Object usage = entry.getValue().get("usage");
            command.setUsage(usage == null ? "" : usage.toString());
            commands.put(entry.getKey().toLowerCase(), command);
            Object aliases = entry.getValue().get("aliases");
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            } else if (aliases != null) {
                commands.put(aliases.toString().toLowerCase(), command);
            }
        }
    }

    /** Enables (calling onEnable) or disables (calling onDisable) the plug-in; done by the server. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    /** The plug-in's jar (or, loaded from the class path, the folder or jar holding plugin.yml). */
    protected File getFile() {
        return file;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** A command of plugin.yml by name or alias, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A file packed with the plug-in, or null when there is none. */
    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies a packed file to the same path in the data folder, making folders as needed. An
     * existing file is kept unless replace is true.
     */
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) {
            throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        }
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        }
        File outFile = new File(dataFolder, resourcePath);
        try {
            try {
                outFile.getParentFile().mkdirs();
                if (outFile.exists() && !replace) {
                    logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because "
                            + outFile.getName() + " already exists.");
                    return;
                }
                Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        }
    }

    /** config.yml of the data folder, with the packed config.yml as its defaults; loaded once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
            }
        }
        return config;
    }

    /** Writes getConfig() to config.yml in the data folder. */
    public void saveConfig() {
        File configFile = new File(dataFolder, "config.yml");
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }
}
