// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class PrepareItemCraftEvent extends Event {

    private final Inventory inventory;

    public PrepareItemCraftEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Returns a plain Inventory, whereas Bukkit returns a CraftingInventory.
     */
    public Inventory getInventory() {
        return inventory;
    }
}
