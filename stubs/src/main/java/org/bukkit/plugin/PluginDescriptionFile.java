// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * What a plug-in's plugin.yml says: name, version, main class and commands.
 */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    /** A description with no commands, for a plug-in that has no plugin.yml. */
    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    /** Reads plugin.yml; name, version and main must be there. */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
            if (map == null || map.get("name") == null || map.get("version") == null || map.get("main") == null) {
                throw new IllegalArgumentException("name, version and main are required");
            }
            if (map.get("commands") != null) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("commands")).entrySet()) {
                    Map<String, Object> properties = new LinkedHashMap<String, Object>();
                    if (entry.getValue() != null) {
                        properties.putAll((Map<String, Object>) entry.getValue());
                    }
                    commands.put(entry.getKey().toString(), properties);
                }
            }
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("Invalid plugin.yml: " + e.getMessage(), e);
        }
        this.name = map.get("name").toString();
        this.version = map.get("version").toString();
        this.main = map.get("main").toString();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** "<name> v<version>" */
    public String getFullName() {
        return name + " v" + version;
    }

    /** Each command name with its properties (description, usage, aliases, ...). */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
