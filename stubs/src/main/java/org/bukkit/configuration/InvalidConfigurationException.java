// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration;

/**
 * A configuration file that is not valid YAML, or whose top level is not a map.
 */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
