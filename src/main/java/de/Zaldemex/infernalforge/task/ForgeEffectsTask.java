/*
 * Spawns flame, smoke and ash particles and plays a crackle sound above each active forge that is
 * burning fuel and has an item to smelt. Each run increments a counter, reads the effect settings
 * from the config and walks the plugin's active forge locations, skipping those whose world is
 * missing or whose chunk is not loaded. All forges share one particle phase, while sound timing is
 * tracked separately for each location.
 */
package de.Zaldemex.infernalforge.task;

import de.Zaldemex.infernalforge.InfernalForge;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.scheduler.BukkitRunnable;

public final class ForgeEffectsTask extends BukkitRunnable {

    private final InfernalForge plugin;
    private long tickCounter = 0L;

    /**
     * Holds the counter value at which each forge last played its sound. An entry is dropped when
     * the block stops being a furnace or stops burning, so a relit forge can play its sound again
     * as soon as the counter reaches the interval.
     */
    private final Map<Location, Long> lastSoundTick = new HashMap<>();

    public ForgeEffectsTask(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // The counter is incremented before the enabled check, so it keeps advancing while effects
        // are off.
        tickCounter++;

        if (!plugin.getConfig().getBoolean("effects.enabled", true)) return;

        final int particleInterval = plugin.getConfig().getInt("effects.particles.interval-ticks", 10);
        final int flameCount = plugin.getConfig().getInt("effects.particles.flame-count", 3);
        final int smokeCount = plugin.getConfig().getInt("effects.particles.smoke-count", 1);

        final int soundInterval = plugin.getConfig().getInt("effects.sound.interval-ticks", 40);
        final float volume = (float) plugin.getConfig().getDouble("effects.sound.volume", 0.6);
        final float pitch = (float) plugin.getConfig().getDouble("effects.sound.pitch", 1.0);

        // An interval of zero or less turns particles off; with the default of 10, particles
        // appear on runs 10, 20, 30 and so on.
        final boolean doParticles = particleInterval > 0 && (tickCounter % particleInterval == 0);

        for (Location loc : plugin.getActiveForges()) {
            World world = loc.getWorld();
            if (world == null) continue;

            int chunkX = loc.getBlockX() >> 4;
            int chunkZ = loc.getBlockZ() >> 4;
            if (!world.isChunkLoaded(chunkX, chunkZ)) continue;

            BlockState state = loc.getBlock().getState(false);
            if (!(state instanceof Furnace furnace)) {
                lastSoundTick.remove(loc);
                continue;
            }

            FurnaceInventory inv = furnace.getInventory();

            if (furnace.getBurnTime() <= 0 || inv.getSmelting() == null) {
                lastSoundTick.remove(loc);
                continue;
            }

            Location fxLoc = loc.clone().add(0.5, 1.05, 0.5);

            if (doParticles) {
                world.spawnParticle(Particle.FLAME, fxLoc, Math.max(0, flameCount), 0.15, 0.10, 0.15, 0.0);
                world.spawnParticle(Particle.SMOKE, fxLoc, Math.max(0, smokeCount), 0.10, 0.10, 0.10, 0.0);
                world.spawnParticle(Particle.ASH, fxLoc, 1, 0.05, 0.05, 0.05, 0.0);
            }

            // A missing entry counts as 0, so with an interval of 40 the first crackle comes at
            // counter 40 or later, for example at 41, and the next at 81.
            long last = lastSoundTick.getOrDefault(loc, 0L);
            if (soundInterval > 0 && (tickCounter - last) >= soundInterval) {
                lastSoundTick.put(loc, tickCounter);
                world.playSound(fxLoc, Sound.BLOCK_FURNACE_FIRE_CRACKLE, volume, pitch);
            }
        }
    }
}
