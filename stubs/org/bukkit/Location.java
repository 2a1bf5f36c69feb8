// Stand-in for the Paper API.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, double x, double y, double z) {

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), (int) Math.floor(y), getBlockZ());
    }

    @Override
    public Location clone() {
        return this;
    }

    /**
     * Returns a new Location, whereas Bukkit's add changes this one and returns it.
     */
    public Location add(double dx, double dy, double dz) {
        return new Location(world, x + dx, y + dy, z + dz);
    }
}
