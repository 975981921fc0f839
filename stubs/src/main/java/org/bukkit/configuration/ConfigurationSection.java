// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: keys with values, a value being another section, a list, a
 * string, a number or a boolean. Paths are keys joined with dots ("menu.name"). A value missing
 * here falls back to the root's defaults at the same full path, except where a default is given.
 */
public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final Configuration root;
    private final String fullPath;
    private final String name;

    /** The root section: a Configuration. */
    protected ConfigurationSection() {
        this.root = (Configuration) this;
        this.fullPath = "";
        this.name = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String name) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? name : parent.fullPath + "." + name;
        this.name = name;
    }

    /** The last key of this section's path; "" for the root. */
    public String getName() {
        return name;
    }

    /** The value at the path, else the root's default there, else null. */
    public Object get(String path) {
        Object value = getHere(path);
        Configuration defaults = root.getDefaults();
        if (value == null && defaults != null) {
            value = defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    /** Sets the value at the path, making sections on the way; null removes it. */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection(section, keys[i]);
                section.map.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }

    /** True when the path has a value, here or in the defaults. */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * The keys of this section; deep adds the paths within its sections. The defaults' keys are
     * included when the root's options().copyDefaults() is on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        addKeys(keys, "", deep);
        Configuration defaults = root.getDefaults();
        if (defaults != null && root.options().copyDefaults()) {
            Object section = fullPath.isEmpty() ? defaults : defaults.get(fullPath);
            if (section instanceof ConfigurationSection) {
                ((ConfigurationSection) section).addKeys(keys, "", deep);
            }
        }
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The value as text (a number or boolean too); null when it is missing or not such a value. */
    public String getString(String path) {
        return asString(get(path), null);
    }

    /** The value here as text; def when missing (the defaults are not asked). */
    public String getString(String path, String def) {
        return asString(getHere(path), def);
    }

    /** The number at the path as an int; 0 when missing. */
    public int getInt(String path) {
        return toInt(get(path), 0);
    }

    public int getInt(String path, int def) {
        return toInt(getHere(path), def);
    }

    public double getDouble(String path) {
        return toDouble(get(path), 0);
    }

    public double getDouble(String path, double def) {
        return toDouble(getHere(path), def);
    }

    public boolean getBoolean(String path) {
        return toBoolean(get(path), false);
    }

    public boolean getBoolean(String path, boolean def) {
        return toBoolean(getHere(path), def);
    }

    /** The list at the path as text lines (numbers and booleans too); an empty list when missing. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                String text = asString(element, null);
                if (text != null) {
                    result.add(text);
                }
            }
        }
        return result;
    }

    /** All values as plain maps and lists, sections turned into maps (for writing out). */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return result;
    }

    /** Replaces all values by those of the map, its maps becoming sections (after reading in). */
    protected void replaceAll(Map<?, ?> values) {
        map.clear();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                ConfigurationSection child = new ConfigurationSection(this, key);
                child.replaceAll((Map<?, ?>) entry.getValue());
                map.put(key, child);
            } else {
                map.put(key, entry.getValue());
            }
        }
    }

    /** Copies in every value of the defaults section that this one lacks. */
    protected void addDefaults(ConfigurationSection defaults) {
        for (Map.Entry<String, Object> entry : defaults.map.entrySet()) {
            Object mine = map.get(entry.getKey());
            if (entry.getValue() instanceof ConfigurationSection) {
                if (mine == null) {
                    mine = new ConfigurationSection(this, entry.getKey());
                    map.put(entry.getKey(), mine);
                }
                if (mine instanceof ConfigurationSection) {
                    ((ConfigurationSection) mine).addDefaults((ConfigurationSection) entry.getValue());
                }
            } else if (mine == null) {
                Object value = entry.getValue();
                map.put(entry.getKey(), value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
            }
        }
    }

    private Object getHere(String path) {
        if (path.isEmpty()) {
            return this;
        }
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) child;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    private void addKeys(Set<String> keys, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(prefix + entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                ((ConfigurationSection) entry.getValue()).addKeys(keys, prefix + entry.getKey() + ".", true);
            }
        }
    }

    private static String asString(Object value, String def) {
        boolean scalar = value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character;
        return scalar ? value.toString() : def;
    }

    private static int toInt(Object value, int def) {
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    private static double toDouble(Object value, double def) {
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    private static boolean toBoolean(Object value, boolean def) {
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
