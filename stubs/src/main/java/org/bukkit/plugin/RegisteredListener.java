// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * One @EventHandler method of a registered listener.
 */
public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final Class<?> eventType;
    private final EventPriority priority;
    private final Plugin plugin;

    public RegisteredListener(Listener listener, Method method, EventPriority priority, Plugin plugin) {
        this.listener = listener;
        this.method = method;
        this.eventType = method.getParameterTypes()[0];
        this.priority = priority;
        this.plugin = plugin;
        method.setAccessible(true);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    /** True when the method takes events of this kind. */
    public boolean handles(Event event) {
        return eventType.isInstance(event);
    }

    /** Calls the method; what the method throws comes out as the cause of the exception. */
    public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
        method.invoke(listener, event);
    }
}
