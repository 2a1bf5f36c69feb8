// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Bukkit's ItemMeta is an interface that is duplicated through clone().
 */
public class ItemMeta {

    private String displayName;
    private PersistentDataContainer data = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.data = data.copy();
        return copy;
    }
}
