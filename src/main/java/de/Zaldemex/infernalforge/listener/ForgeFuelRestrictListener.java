/*
 * For furnaces marked as forges, burning any fuel other than infernal fuel is cancelled. Infernal
 * fuel gets a burn time set from config, expressed as the number of items it should smelt.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public final class ForgeFuelRestrictListener implements Listener {

    private final InfernalForge plugin;

    // Blast Furnace braucht 100 TICKS pro Item  (Vanilla-Referenz)
    private static final int BLAST_FURNACE_TICKS_PER_ITEM = 100;

    public ForgeFuelRestrictListener(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBurn(FurnaceBurnEvent event) {
        Block block = event.getBlock();
        if (!(block.getState() instanceof TileState tile)) return;

        Byte marked = tile.getPersistentDataContainer().get(plugin.getForgeBlockKey(), PersistentDataType.BYTE);
        if (marked == null || marked != 1) return;

        ItemStack fuel = event.getFuel();

        // Forge akzeptiert nur Infernal Fuel
        if (!plugin.isInfernalFuel(fuel)) {
            // Cancelling keeps the fuel in its slot and leaves the forge unlit.
            event.setCancelled(true);
            return;
        }

        // ------------------------------------------------------------
        // Benutzerdefinierte Burn Time
        // config: fuel.items-per-fuel (1..5000)
        // mit 100 multiplizieren für Blast Furnace
        // -----------------------------------------------------------
        int itemsPerFuel = plugin.getConfig().getInt("fuel.items-per-fuel", 140);
        // Clamping to 1..5000 keeps the burn time positive and at most 500000 ticks, well inside
        // int range.
        if (itemsPerFuel < 1) itemsPerFuel = 1;
        if (itemsPerFuel > 5000) itemsPerFuel = 5000;

        // Example: the default of 140 items gives 140 × 100 = 14000 ticks of burning.
        int burnTime = itemsPerFuel * BLAST_FURNACE_TICKS_PER_ITEM;

        event.setBurnTime(burnTime);
        // The event is marked as burning so the fuel is consumed and the furnace lights with the
        // new time.
        event.setBurning(true);

    }
}
