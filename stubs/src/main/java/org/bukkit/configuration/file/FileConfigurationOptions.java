// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/**
 * A file configuration's options: also the header comment written at the top of the file.
 */
public class FileConfigurationOptions extends ConfigurationOptions {
    private String header = "";

    protected FileConfigurationOptions() {
    }

    public String header() {
        return header;
    }

    /** The header lines; null or "" for none. */
    public FileConfigurationOptions header(String value) {
        this.header = value == null ? "" : value;
        return this;
    }
}
