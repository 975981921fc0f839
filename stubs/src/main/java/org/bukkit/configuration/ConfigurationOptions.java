// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration;

/**
 * How a configuration treats its defaults.
 */
public class ConfigurationOptions {
    private boolean copyDefaults;

    protected ConfigurationOptions() {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /** When on, getKeys lists the defaults' keys too and saving writes the defaults' values. */
    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
