// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

/**
 * A plugin.yml that cannot be read or lacks name, version or main.
 */
public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
