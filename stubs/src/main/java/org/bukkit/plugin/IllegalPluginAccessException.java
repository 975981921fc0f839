// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

/**
 * A plug-in used the server in a way it may not, e.g. scheduled a task while disabled.
 */
public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
