/*
 * Registers a shaped recipe whose result is one item from the plugin's createInfernalFuelItem:
 * blaze powder in the corners, coal blocks on the edges and a blaze rod in the centre.
 */
package de.Zaldemex.infernalforge.recipe;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ShapedRecipe;

public final class InfernalFuelRecipe {

    private final InfernalForge plugin;

    public InfernalFuelRecipe(InfernalForge plugin) {
        this.plugin = plugin;
    }

    public void register() {
        // Removing the key first lets register run again, for example on reload, without adding a
        // second recipe under the same key.
        Bukkit.removeRecipe(plugin.getFuelRecipeKey());

        ShapedRecipe recipe = new ShapedRecipe(plugin.getFuelRecipeKey(), plugin.createInfernalFuelItem(1));
        recipe.shape(
                "BCB",
                "CRC",
                "BCB"
        );
        recipe.setIngredient('B', Material.BLAZE_POWDER);
        recipe.setIngredient('C', Material.COAL_BLOCK);
        recipe.setIngredient('R', Material.BLAZE_ROD);
        Bukkit.addRecipe(recipe);
    }
}
