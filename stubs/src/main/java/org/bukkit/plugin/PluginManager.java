// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/**
 * Knows the plug-ins, and passes events to their listeners.
 */
public interface PluginManager {
    /** Registers every @EventHandler method of the listener (public or not) for the plug-in. */
    void registerEvents(Listener listener, Plugin plugin);

    /** The plug-in of that name, or null. */
    Plugin getPlugin(String name);

    /**
     * Calls the plug-in's onDisable, then cancels its tasks and drops its listeners and services.
     */
    void disablePlugin(Plugin plugin);

    /** Calls the handlers for the event, LOWEST priority first and MONITOR last. */
    void callEvent(Event event);
}
