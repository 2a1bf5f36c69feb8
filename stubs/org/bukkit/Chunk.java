// Stand-in for the Paper API.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;

public record Chunk(World world, int x, int z) {

    public BlockState[] getTileEntities() {
        return world.blocks().stream()
                .filter(b -> b.getX() >> 4 == x && b.getZ() >> 4 == z && b.getState(false) instanceof TileState)
                .map(Block::getState)
                .toArray(BlockState[]::new);
    }
}
