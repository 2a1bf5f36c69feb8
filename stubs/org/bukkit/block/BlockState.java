// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState implements Cloneable {

    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    /**
     * Always returns true and ignores force, whereas Bukkit fails unforced updates after a type
     * change.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.state != this) {
            block.state = copy();
        }
        return true;
    }

    BlockState copy() {
        try {
            return (BlockState) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
