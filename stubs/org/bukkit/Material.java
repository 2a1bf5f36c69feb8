// Stand-in for the Paper API.
package org.bukkit;

public enum Material {
    AIR, BLAST_FURNACE, BLAZE_POWDER, BLAZE_ROD, COAL_BLOCK, FIRE_CHARGE, IRON_ORE, NETHERITE_INGOT
}
