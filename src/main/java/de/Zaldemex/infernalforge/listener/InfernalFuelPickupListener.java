/*
 * Unlocks recipes for players as they pick items up. Infernal fuel unlocks the forge recipe, while
 * blaze rods, blaze powder and coal blocks unlock the fuel recipe. Pickups by entities that are
 * not players are ignored.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public final class InfernalFuelPickupListener implements Listener {

    private final InfernalForge plugin;

    public InfernalFuelPickupListener(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack item = event.getItem().getItemStack();

        // Infernal Fuel → Forge Recipe freischalten
        if (plugin.isInfernalFuel(item)) {
            discoverForgeRecipe(player);
            // Returning here means infernal fuel never also unlocks the fuel recipe, even if its
            // material is one of the three listed below.
            return;
        }

        // Coal Block / Blaze Rod / Blaze Powder → Fuel Recipe freischalten
        if (item.getType() == Material.BLAZE_ROD ||
                item.getType() == Material.BLAZE_POWDER ||
                item.getType() == Material.COAL_BLOCK) {
            discoverFuelRecipe(player);
        }
    }

    private void discoverForgeRecipe(Player player) {
        // Checking first skips a repeated discovery call on every pickup of the same kind.
        if (!player.hasDiscoveredRecipe(plugin.getForgeRecipeKey())) {
            player.discoverRecipe(plugin.getForgeRecipeKey());
        }
    }

    private void discoverFuelRecipe(Player player) {
        // Same guard for the fuel recipe, so each recipe is discovered at most once per player
        // through this listener.
        if (!player.hasDiscoveredRecipe(plugin.getFuelRecipeKey())) {
            player.discoverRecipe(plugin.getFuelRecipeKey());
        }
    }
}
