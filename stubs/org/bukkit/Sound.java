// Stand-in for the Paper API.
package org.bukkit;

public enum Sound {
    BLOCK_FURNACE_FIRE_CRACKLE
}
