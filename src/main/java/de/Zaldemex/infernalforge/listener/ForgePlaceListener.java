/*
 * Placing the forge item sets marker byte 1 in the new block's tile state and names it with the
 * inventory title. It then writes the state, registers the location with the plugin and tells the
 * player. The break, burn, interact and chunk-scan listeners all look for this marker.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;
import de.Zaldemex.infernalforge.Messages;

import org.bukkit.Nameable;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public final class ForgePlaceListener implements Listener {

    private final InfernalForge plugin;
    private final Messages msg;

    public ForgePlaceListener(InfernalForge plugin, Messages msg) {
        this.plugin = plugin;
        this.msg = msg;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        ItemStack inHand = event.getItemInHand();
        if (!plugin.isInfernalForgeItem(inHand)) return;

        Block block = event.getBlockPlaced();
        // If the placed block has no tile state, it gets no marker and is not registered, so it
        // behaves as an ordinary block.
        if (!(block.getState() instanceof TileState tile)) return;

        // mark persistent
        tile.getPersistentDataContainer().set(plugin.getForgeBlockKey(), PersistentDataType.BYTE, (byte) 1);

        // Furnace-Namen setzen
        if (tile instanceof Nameable nameable) {
            nameable.setCustomName(msg.msg("forge.inventory-title"));
        }

        // Marker and name live on a snapshot, so they must be set before this forced update writes
        // them into the world.
        tile.update(true, false);

        plugin.registerForge(block.getLocation());

        event.getPlayer().sendMessage(msg.prefixed("forge.place"));
    }
}
