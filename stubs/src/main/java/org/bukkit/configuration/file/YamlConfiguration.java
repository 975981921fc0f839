// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration kept as YAML (block style).
 */
public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
    }

    /**
     * The YAML text: the header as comments, then every value. With copyDefaults on, the defaults'
     * values missing here are copied in first, so they are written too.
     */
    @Override
    public String saveToString() {
        // This copies the missing defaults into the configuration itself, so later reads see them
        // as its own values, while Bukkit's save only writes them.
        if (options().copyDefaults() && getDefaults() != null) {
            addDefaults(getDefaults());
        }
        StringBuilder text = new StringBuilder();
        if (!options().header().isEmpty()) {
            for (String line : options().header().split("\n")) {
                text.append("# ").append(line).append('\n');
            }
            text.append('\n');
        }
        Map<String, Object> values = toMap();
        if (!values.isEmpty()) {
            DumperOptions dumperOptions = new DumperOptions();
            dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            dumperOptions.setIndent(2);
            text.append(new Yaml(dumperOptions).dump(values));
        }
        return text.toString();
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object values;
        try {
            // Maps are read back as plain sections here, while Bukkit's YAML constructor turns
            // maps tagged with "==" into ConfigurationSerializable objects.
            values = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Not valid YAML: " + e.getMessage(), e);
        }
        if (values != null && !(values instanceof Map)) {
            throw new InvalidConfigurationException("The top level is not a map.", null);
        }
        replaceAll(values == null ? new HashMap<Object, Object>() : (Map<?, ?>) values);
    }

    /** The file's configuration; empty when the file does not exist, or cannot be read (logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (NoSuchFileException e) {
            return config;
        } catch (IOException e) {
            log("Cannot load " + file, e);
        } catch (InvalidConfigurationException e) {
            log("Cannot load " + file, e);
        }
        return config;
    }

    /** The configuration read from the stream (UTF-8), which is then closed. */
    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
                config.loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            log("Cannot load configuration from stream", e);
        } catch (InvalidConfigurationException e) {
            log("Cannot load configuration from stream", e);
        }
        return config;
    }

    private static void log(String message, Exception e) {
        Logger logger = Bukkit.getServer() != null ? Bukkit.getLogger() : Logger.getLogger("YamlConfiguration");
        logger.log(Level.SEVERE, message, e);
    }
}
