package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's FileConfiguration: values under dotted paths in nested maps, with a
 * second set of defaults behind them.
 */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    /** Set in the values themselves, defaults aside. */
    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** Stand-in for setDefaults(Configuration): the other configuration's values become defaults. */
    public void setDefaults(FileConfiguration other) {
        defaults.clear();
        defaults.putAll(other.values);
    }

    /** The value, else the default, else null. */
    public String getString(String path) {
        Object def = find(defaults, path);
        return getString(path, def != null ? def.toString() : null);
    }

    /** The value, else def. */
    public String getString(String path, String def) {
        Object value = find(values, path);
        return value != null ? value.toString() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = find(values, path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }
}
