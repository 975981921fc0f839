// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * The registered event handlers. The stand-in keeps one list for all events: the plug-in manager
 * picks the handlers whose event type fits.
 */
public class HandlerList {
    private static final List<RegisteredListener> HANDLERS = new CopyOnWriteArrayList<RegisteredListener>();

    private HandlerList() {
    }

    /** Adds a handler (called by the plug-in manager's registerEvents). */
    public static void register(RegisteredListener listener) {
        HANDLERS.add(listener);
    }

    /** The handlers in the order they were registered. */
    public static List<RegisteredListener> getRegisteredListeners() {
        return new ArrayList<RegisteredListener>(HANDLERS);
    }

    /** Removes every handler of that listener object. */
    public static void unregisterAll(Listener listener) {
        for (RegisteredListener registered : HANDLERS) {
            if (registered.getListener() == listener) {
                HANDLERS.remove(registered);
            }
        }
    }

    /** Removes every handler the plug-in registered. */
    public static void unregisterAll(Plugin plugin) {
        for (RegisteredListener registered : HANDLERS) {
            if (registered.getPlugin() == plugin) {
                HANDLERS.remove(registered);
            }
        }
    }

    /** Removes every handler (done when a stand-in server starts). */
    public static void unregisterAll() {
        HANDLERS.clear();
    }
}
