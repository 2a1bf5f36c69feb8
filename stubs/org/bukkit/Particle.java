// Stand-in for the Paper API.
package org.bukkit;

public enum Particle {
    ASH, FLAME, SMOKE
}
