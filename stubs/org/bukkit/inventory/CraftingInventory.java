// Stand-in for the Paper API.
package org.bukkit.inventory;

/**
 * This is a class here, whereas Bukkit's CraftingInventory is an interface.
 */
public class CraftingInventory implements Inventory {

    private final ItemStack[] matrix;
    private ItemStack result;

    public CraftingInventory(ItemStack[] matrix, ItemStack result) {
        this.matrix = matrix;
        this.result = result;
    }

    public ItemStack[] getMatrix() {
        return matrix;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
