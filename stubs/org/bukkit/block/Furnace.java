// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.Nameable;
import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends TileState implements Nameable {

    private final FurnaceInventory inventory = new FurnaceInventory();
    private String customName;
    private short burnTime;
    private short cookTime;
    /**
     * Fixed at 100 with no setter, whereas Bukkit's total follows the recipe being smelted.
     */
    private int cookTimeTotal = 100;

    Furnace(Block block) {
        super(block);
    }

    public FurnaceInventory getInventory() {
        return inventory;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    public short getCookTime() {
        return cookTime;
    }

    public void setCookTime(short cookTime) {
        this.cookTime = cookTime;
    }

    public int getCookTimeTotal() {
        return cookTimeTotal;
    }
}
