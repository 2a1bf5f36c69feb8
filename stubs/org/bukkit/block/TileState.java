// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

public class TileState extends BlockState {

    private PersistentDataContainer data = new PersistentDataContainer();

    TileState(Block block) {
        super(block);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    BlockState copy() {
        TileState copy = (TileState) super.copy();
        copy.data = data.copy();
        return copy;
    }
}
