package de.Zaldemex.infernalforge.recipe;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public final class ForgeRecipe {

    private final InfernalForge plugin;

    public ForgeRecipe(InfernalForge plugin) {
        this.plugin = plugin;
    }

    /**
     * Registers the shaped recipe, removing any recipe under its key first so registering again,
     * for example on reload, does not make Bukkit.addRecipe fail.
     */
    public void register() {
        Bukkit.removeRecipe(plugin.getForgeRecipeKey());

        ItemStack result = plugin.createInfernalForgeItem(1);
        ShapedRecipe recipe = new ShapedRecipe(plugin.getForgeRecipeKey(), result);

        recipe.shape(
                "FNF",
                "NBN",
                "RRR"
        );
        recipe.setIngredient('F', Material.FIRE_CHARGE);
        recipe.setIngredient('N', Material.NETHERITE_INGOT);
        recipe.setIngredient('B', Material.BLAST_FURNACE);
        recipe.setIngredient('R', Material.BLAZE_ROD);
        Bukkit.addRecipe(recipe);
    }
}
