// Stand-in for the Paper API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final List<World> worlds = new ArrayList<>(List.of(new World()));
    private static final Map<NamespacedKey, ShapedRecipe> recipes = new HashMap<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Returns the live static list, which the tests change in place; Bukkit hands out a new list
     * of the server's worlds.
     */
    public static List<World> getWorlds() {
        return worlds;
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        if (recipes.putIfAbsent(recipe.getKey(), recipe) != null) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.getKey());
        }
        return true;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    /**
     * Returns ShapedRecipe, whereas Bukkit's getRecipe returns Recipe.
     */
    public static ShapedRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    // The host's part: creates plugin.yml's main class, applies path=value arguments to its config, enables it, runs 100 ticks and disables it.
    public static void main(String[] args) throws Exception {
        String main = (String) JavaPlugin.loadYaml("plugin.yml").get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        for (String arg : args) {
            String[] setting = arg.split("=", 2);
            plugin.getConfig().set(setting[0], new Yaml().load(setting[1]));
        }
        pluginManager.enablePlugin(plugin);
        for (int i = 0; i < 100; i++) {
            scheduler.tick();
        }
        for (Thread thread : scheduler.async) {
            thread.join();
        }
        pluginManager.disablePlugin(plugin);
    }
}
