/*
 * Breaking a block whose tile state holds forge marker byte 1 does four things. It removes the
 * location from the plugin's forge registry and strips the marker. It replaces the block's own
 * drop with one forge item and tells the player.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;
import de.Zaldemex.infernalforge.Messages;

import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.persistence.PersistentDataType;

public final class ForgeBreakListener implements Listener {

    private final InfernalForge plugin;
    private final Messages msg;

    public ForgeBreakListener(InfernalForge plugin, Messages msg) {
        this.plugin = plugin;
        this.msg = msg;
    }

    /**
     * With ignoreCancelled, breaks cancelled by other handlers are skipped, so a forge is never
     * unregistered while its block stays.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (!(block.getState() instanceof TileState tile)) return;

        Byte marked = tile.getPersistentDataContainer().get(plugin.getForgeBlockKey(), PersistentDataType.BYTE);
        if (marked == null || marked != 1) return;

        plugin.unregisterForge(block.getLocation());
        tile.getPersistentDataContainer().remove(plugin.getForgeBlockKey());
        // The tile state is a snapshot, so the marker removal only reaches the world after a
        // forced update without physics.
        tile.update(true, false);

        // Only the plain block drop is suppressed here, and the forge item is dropped in its
        // place.
        event.setDropItems(false);
        block.getWorld().dropItemNaturally(block.getLocation(), plugin.createInfernalForgeItem(1));

        event.getPlayer().sendMessage(msg.prefixed("forge.break"));
    }
}
