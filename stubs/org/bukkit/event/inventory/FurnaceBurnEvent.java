// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class FurnaceBurnEvent extends Event implements Cancellable {

    private final Block block;
    private final ItemStack fuel;
    private int burnTime;
    private boolean burning = true;

    public FurnaceBurnEvent(Block block, ItemStack fuel, int burnTime) {
        this.block = block;
        this.fuel = fuel;
        this.burnTime = burnTime;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getFuel() {
        return fuel;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public boolean isBurning() {
        return burning;
    }

    public void setBurning(boolean burning) {
        this.burning = burning;
    }
}
