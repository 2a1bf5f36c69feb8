// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {

    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private final Set<NamespacedKey> discoveredRecipes = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();

    /**
     * Checks only this set, whereas Bukkit also grants permissions through operator status and
     * defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean hasDiscoveredRecipe(NamespacedKey key) {
        return discoveredRecipes.contains(key);
    }

    public boolean discoverRecipe(NamespacedKey key) {
        return discoveredRecipes.add(key);
    }
}
