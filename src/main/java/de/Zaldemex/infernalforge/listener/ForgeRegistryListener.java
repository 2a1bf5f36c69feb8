/*
 * Fills the plugin's forge registry from the world by scanning each loaded chunk's tile entities.
 * Every furnace carrying marker byte 1 is registered by its location. scanChunk is public and can
 * also be called directly for a chunk.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;

import org.bukkit.Chunk;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.persistence.PersistentDataType;

public final class ForgeRegistryListener implements Listener {

    private final InfernalForge plugin;

    public ForgeRegistryListener(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        scanChunk(event.getChunk());
    }

    public void scanChunk(Chunk chunk) {
        for (BlockState state : chunk.getTileEntities()) {
            if (!(state instanceof TileState tile)) continue;

            Byte marked = tile.getPersistentDataContainer().get(plugin.getForgeBlockKey(), PersistentDataType.BYTE);
            // Unlike the other listeners, this check also requires a Furnace state, so marked tile
            // states of other kinds are not registered here.
            if (marked != null && marked == 1 && state instanceof Furnace) {
                plugin.registerForge(state.getLocation());
            }
        }
    }
}
