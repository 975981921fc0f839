// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event;

/**
 * An event whose action the server skips when a listener cancels it.
 */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
