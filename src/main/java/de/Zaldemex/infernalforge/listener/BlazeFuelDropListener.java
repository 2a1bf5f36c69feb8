/*
 * Adds one infernal fuel item to the drops of a blaze killed by a player. The chance comes from
 * config and rises with the looting level of the killer's main-hand item. A successful drop also
 * teaches the killer the forge recipe.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public final class BlazeFuelDropListener implements Listener {

    private final InfernalForge plugin;

    public BlazeFuelDropListener(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Blaze)) return;

        // getKiller is null when no player made the kill, so such blaze deaths never drop fuel.
        Player killer = event.getEntity().getKiller();
        if (killer == null) return;

        int looting = killer.getInventory()
                .getItemInMainHand()
                .getEnchantmentLevel(Enchantment.LOOTING);

        double baseChance = plugin.getConfig().getDouble("fuel.blaze-drop-chance", 0.15);
        double bonusPerLevel = plugin.getConfig().getDouble("fuel.looting-bonus", 0.05);
        double maxChance = plugin.getConfig().getDouble("fuel.max-drop-chance", 1.0);

        // Example with the default values: looting 3 gives 0.15 + 3 × 0.05 = 0.30, which stays
        // under the default cap of 1.0.
        double chance = baseChance + (looting * bonusPerLevel);
        chance = Math.min(chance, maxChance);

        // A chance of zero or less returns before rolling, and a configured cap above 1.0 is cut
        // back to 1.0.
        if (chance <= 0.0) return;
        if (chance > 1.0) chance = 1.0;

        // nextDouble returns a value in [0, 1), so a chance of 1.0 always drops and 0.30 drops on
        // about 30 percent of kills.
        if (ThreadLocalRandom.current().nextDouble() > chance) return;

        event.getDrops().add(plugin.createInfernalFuelItem(1));
        if (!killer.hasDiscoveredRecipe(plugin.getForgeRecipeKey())) {
            killer.discoverRecipe(plugin.getForgeRecipeKey());
        }
    }
}
