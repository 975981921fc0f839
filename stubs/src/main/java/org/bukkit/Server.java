// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server the plug-in runs in. The stand-in's implementation is standin.StandInServer.
 */
public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    /** The online player whose name matches exactly (ignoring case) or else starts with the given text. */
    Player getPlayer(String name);

    Logger getLogger();

    /** Sends the message to every player; returns how many received it. */
    int broadcastMessage(String message);

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    /** The folder plug-in updates are put in: plugins/update. */
    File getUpdateFolderFile();

    String getVersion();

    List<World> getWorlds();

    /** The world of that name, or null. */
    World getWorld(String name);

    /** Runs a command line (without the slash) as the sender; false when no such command exists. */
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
