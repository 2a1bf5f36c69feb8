// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public final class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    BlockState state = new BlockState(this);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public void setType(Material type) {
        // Only BLAST_FURNACE gets a tile state here; every other type gets a plain BlockState,
        // unlike Bukkit's per-type states.
        state = type == Material.BLAST_FURNACE ? new Furnace(this) : new BlockState(this);
    }

    public BlockState getState() {
        return state.copy();
    }

    public BlockState getState(boolean useSnapshot) {
        return useSnapshot ? getState() : state;
    }
}
