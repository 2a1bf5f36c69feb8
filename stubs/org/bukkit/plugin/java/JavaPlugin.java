// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    /**
     * This is read from the classpath at construction, whereas Bukkit's plugin loader supplies the
     * description.
     */
    private final PluginDescriptionFile description = new PluginDescriptionFile(loadYaml("plugin.yml"));
    private final Logger logger = Logger.getLogger(description.getName());
    private final File configFile = new File(new File("plugins", getName()), "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // A malformed file throws here, whereas Bukkit logs the error and keeps only the
            // defaults.
            try (InputStream in = configFile.exists() ? Files.newInputStream(configFile.toPath()) : InputStream.nullInputStream()) {
                Map<String, Object> saved = new Yaml().load(in);
                config = new FileConfiguration(loadYaml("config.yml"), saved == null ? Map.of() : saved);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public static Map<String, Object> loadYaml(String resource) {
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream(resource)) {
            return new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
