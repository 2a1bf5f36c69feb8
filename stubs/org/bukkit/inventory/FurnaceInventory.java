// Stand-in for the Paper API.
package org.bukkit.inventory;

/**
 * Bukkit's FurnaceInventory is an interface.
 */
public class FurnaceInventory implements Inventory {

    private ItemStack smelting;

    public ItemStack getSmelting() {
        return smelting;
    }

    public void setSmelting(ItemStack smelting) {
        this.smelting = smelting;
    }
}
