// Stand-in for the Paper API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

public final class World {

    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Set<List<Integer>> loadedChunks = new HashSet<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    Collection<Block> blocks() {
        return blocks.values();
    }

    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(List.of(x, z));
    }

    public Chunk[] getLoadedChunks() {
        return loadedChunks.stream().map(c -> new Chunk(this, c.get(0), c.get(1))).toArray(Chunk[]::new);
    }

    public void loadChunk(int x, int z) {
        if (loadedChunks.add(List.of(x, z))) {
            Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(this, x, z)));
        }
    }

    /**
     * Records only the particle type and ignores place and count, whereas Bukkit spawns particles.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(particle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * Only records the stack, whereas Bukkit spawns an item entity in the world.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        return new Item(item);
    }
}
