// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration;

/**
 * A whole configuration: the root section, with defaults that missing values fall back to.
 */
public class Configuration extends ConfigurationSection {
    private Configuration defaults;
    private ConfigurationOptions options;

    public Configuration() {
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    public Configuration getDefaults() {
        return defaults;
    }

    public ConfigurationOptions options() {
        if (options == null) {
            options = new ConfigurationOptions();
        }
        return options;
    }
}
