/*
 * Plug-in entry point: onEnable saves the default config and builds the message source and
 * persistent-data keys. It then registers the fuel and forge recipes, the listeners and two
 * per-tick tasks, registers forges in chunks that are already loaded, and starts the update check.
 * It also makes and recognises the custom items: a blaze rod or blast furnace carrying a byte
 * marker under its own key and a display name from the config. Listeners and tasks share the set
 * of active forge locations through registerForge, unregisterForge and getActiveForges.
 */
package de.Zaldemex.infernalforge;

import de.Zaldemex.infernalforge.listener.BlazeFuelDropListener;
import de.Zaldemex.infernalforge.listener.ForgeBreakListener;
import de.Zaldemex.infernalforge.listener.ForgeFuelRestrictListener;
import de.Zaldemex.infernalforge.listener.ForgeInteractListener;
import de.Zaldemex.infernalforge.listener.ForgePlaceListener;
import de.Zaldemex.infernalforge.listener.ForgeRegistryListener;
import de.Zaldemex.infernalforge.listener.FuelCraftBlockListener;
import de.Zaldemex.infernalforge.listener.InfernalFuelPickupListener;
import de.Zaldemex.infernalforge.listener.UpdateNotifyListener;
import de.Zaldemex.infernalforge.recipe.ForgeRecipe;
import de.Zaldemex.infernalforge.recipe.InfernalFuelRecipe;
import de.Zaldemex.infernalforge.task.ForgeEffectsTask;
import de.Zaldemex.infernalforge.task.ForgeSpeedTask;
import de.Zaldemex.infernalforge.update.ModrinthUpdateChecker;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class InfernalForge extends JavaPlugin {

    // The live set of registered forge locations; ForgeSpeedTask removes stale entries through its
    // iterator.
    private final Set<Location> activeForges = new HashSet<>();

    /**
     * Null until onEnable, so the item factories below fail if they are called before the plug-in
     * is enabled.
     */
    private Messages msg;
    /**
     * All keys are namespaced by the plug-in's name. The block key marks placed forge tile states,
     * the item keys mark crafted stacks, and the recipe keys identify the two shaped recipes.
     */
    private NamespacedKey forgeBlockKey;
    private NamespacedKey forgeItemKey;
    private NamespacedKey fuelItemKey;
    private NamespacedKey forgeRecipeKey;
    private NamespacedKey fuelRecipeKey;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        msg = new Messages(this);

        // These keys are created before the recipes and listeners are built, because the getters
        // return null until these lines run.
        forgeBlockKey = new NamespacedKey(this, "forge_block");
        forgeItemKey = new NamespacedKey(this, "forge_item");
        fuelItemKey = new NamespacedKey(this, "fuel_item");
        forgeRecipeKey = new NamespacedKey(this, "forge_recipe");
        fuelRecipeKey = new NamespacedKey(this, "fuel_recipe");

        new InfernalFuelRecipe(this).register();
        new ForgeRecipe(this).register();

        ModrinthUpdateChecker updateChecker = new ModrinthUpdateChecker(this);
        // Kept in a variable so that the instance handling later chunk loads also scans the chunks
        // already loaded below.
        ForgeRegistryListener registryListener = new ForgeRegistryListener(this);

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new BlazeFuelDropListener(this), this);
        pm.registerEvents(new ForgeBreakListener(this, msg), this);
        pm.registerEvents(new ForgeFuelRestrictListener(this), this);
        pm.registerEvents(new ForgeInteractListener(this, msg), this);
        pm.registerEvents(new ForgePlaceListener(this, msg), this);
        pm.registerEvents(registryListener, this);
        pm.registerEvents(new FuelCraftBlockListener(this), this);
        pm.registerEvents(new InfernalFuelPickupListener(this), this);
        pm.registerEvents(new UpdateNotifyListener(updateChecker), this);

        // Chunks loaded before enabling fire no ChunkLoadEvent, so their forges are registered here.
        for (World world : Bukkit.getWorlds()) {
            for (Chunk chunk : world.getLoadedChunks()) {
                registryListener.scanChunk(chunk);
            }
        }

        // Both tasks run every tick, with the first run one tick after enabling.
        new ForgeSpeedTask(this).runTaskTimer(this, 1L, 1L);
        new ForgeEffectsTask(this).runTaskTimer(this, 1L, 1L);

        updateChecker.checkAsync(true);
    }

    public ItemStack createInfernalFuelItem(int amount) {
        return createMarkedItem(Material.BLAZE_ROD, amount, fuelItemKey, "items.infernal-fuel");
    }

    public ItemStack createInfernalForgeItem(int amount) {
        return createMarkedItem(Material.BLAST_FURNACE, amount, forgeItemKey, "items.infernal-forge");
    }

    public boolean isInfernalFuel(ItemStack item) {
        return isMarked(item, fuelItemKey);
    }

    public boolean isInfernalForgeItem(ItemStack item) {
        return isMarked(item, forgeItemKey);
    }

    /**
     * The marker is a single byte 1 under the given key. The name comes from messages.<nameKey>,
     * and Messages falls back to the bare key text when that entry is missing. For example,
     * without messages.items.infernal-fuel the fuel rod is named items.infernal-fuel.
     */
    private ItemStack createMarkedItem(Material type, int amount, NamespacedKey key, String nameKey) {
        ItemStack item = new ItemStack(type, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(msg.msg(nameKey));
        meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Only the key's presence as a BYTE is checked, so a stack marked with any byte value counts.
     */
    private boolean isMarked(ItemStack item, NamespacedKey key) {
        // Empty crafting slots are null, and items without meta carry no marker.
        return item != null && item.hasItemMeta()
                && item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    public NamespacedKey getForgeBlockKey() {
        return forgeBlockKey;
    }

    public NamespacedKey getForgeRecipeKey() {
        return forgeRecipeKey;
    }

    public NamespacedKey getFuelRecipeKey() {
        return fuelRecipeKey;
    }

    /**
     * The set compares by Location equality. Registering the same block twice keeps one entry, and
     * unregistering an unknown location does nothing.
     */
    public void registerForge(Location location) {
        activeForges.add(location);
    }

    public void unregisterForge(Location location) {
        activeForges.remove(location);
    }

    /**
     * Hands out the set itself, so callers see and make changes in place.
     */
    public Set<Location> getActiveForges() {
        return activeForges;
    }

    public Messages getMsg() {
        return msg;
    }
}
