// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * A plug-in as the server sees it.
 */
public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    /** plugins/<plug-in name> */
    File getDataFolder();

    Server getServer();

    boolean isEnabled();

    /** A logger whose lines start with [<plug-in name>]. */
    Logger getLogger();

    void onEnable();

    void onDisable();
}
