// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The loaded plug-ins, their event handlers and the services they offer.
 */
final class StandInPluginManager implements PluginManager, ServicesManager {
    private final StandInServer server;
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<JavaPlugin>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new LinkedHashMap<Class<?>, RegisteredServiceProvider<?>>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    List<JavaPlugin> getPlugins() {
        return plugins;
    }

    void add(JavaPlugin plugin) {
        plugins.add(plugin);
    }

    void enablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // Only the enabled flag is set and the line is logged. No PluginEnableEvent is fired,
        // unlike Bukkit, whose plug-in loader fires one once the plug-in is enabled.
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling "
                    + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling "
                    + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
        }
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
        synchronized (services) {
            Iterator<RegisteredServiceProvider<?>> iterator = services.values().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPlugin() == plugin) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic() || method.getParameterTypes().length != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                // A method marked @EventHandler that has a wrong signature is skipped silently
                // here, whereas Bukkit logs an error naming the plug-in and the method.
                continue;
            }
            HandlerList.register(new RegisteredListener(listener, method, handler.priority(), plugin));
        }
    }

    @Override
    public void callEvent(Event event) {
        // The calling thread is not checked against event.isAsynchronous() here. Bukkit throws
        // IllegalStateException for an async event fired on the main thread, or for a sync event
        // fired from any other thread.
        List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();
        for (RegisteredListener registered : HandlerList.getRegisteredListeners()) {
            if (registered.handles(event)) {
                handlers.add(registered);
            }
        }
        Collections.sort(handlers, new Comparator<RegisteredListener>() {
            @Override
            public int compare(RegisteredListener a, RegisteredListener b) {
                return a.getPriority().compareTo(b.getPriority());
            }
        });
        for (RegisteredListener registered : handlers) {
            if (!registered.getPlugin().isEnabled()) {
                continue;
            }
            try {
                registered.callEvent(event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + registered.getPlugin().getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + registered.getPlugin().getDescription().getFullName(), e);
            }
        }
    }

    <T> void register(Class<T> service, T provider, Plugin plugin) {
        synchronized (services) {
            // Each service holds one provider, and a new registration replaces the old one. Bukkit
            // keeps every provider, ordered by ServicePriority, and getRegistration returns the
            // highest.
            services.put(service, new RegisteredServiceProvider<T>(service, provider, plugin));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        synchronized (services) {
            return (RegisteredServiceProvider<T>) services.get(service);
        }
    }
}
