// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event;

/**
 * Something that happened on the server, passed to the listeners' @EventHandler methods.
 */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
