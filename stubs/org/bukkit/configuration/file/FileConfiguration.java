// Stand-in for the Paper API.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(Map<?, ?>... layers) {
        for (Map<?, ?> layer : layers) {
            put("", layer);
        }
    }

    private void put(String prefix, Map<?, ?> section) {
        section.forEach((key, value) -> {
            if (value instanceof Map<?, ?> map) {
                put(prefix + key + ".", map);
            } else {
                values.put(prefix + key, value);
            }
        });
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number n ? n.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return values.get(path) instanceof Number n ? n.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean b ? b : def;
    }
}
