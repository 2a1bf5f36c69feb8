/*
 * When a craft would yield blaze powder and any grid slot holds infernal fuel, the result is
 * cleared, so the fuel cannot be crafted into powder. The check applies to any crafting inventory,
 * which includes both the crafting table grid and the player's own grid.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Verhindert Crafting von Blaze Powder, wenn InfernalFuel verwendet wird.
 */
public final class FuelCraftBlockListener implements Listener {

    private final InfernalForge plugin;

    public FuelCraftBlockListener(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        if (!(event.getInventory() instanceof CraftingInventory inv)) return;

        ItemStack result = inv.getResult();
        // A missing or AIR result means no recipe matched, so there is nothing to block.
        if (result == null || result.getType() == Material.AIR) return;

        // Nur Blaze Powder blocken
        if (result.getType() != Material.BLAZE_POWDER) return;

        // Prüfen, ob irgendein Slot ein InfernalFuel enthält
        for (ItemStack item : inv.getMatrix()) {
            // One fuel item anywhere in the grid is enough, and the loop stops at the first one.
            if (plugin.isInfernalFuel(item)) {
                // Resultat komplett blocken
                inv.setResult(new ItemStack(Material.AIR));
                return;
            }
        }
    }
}
