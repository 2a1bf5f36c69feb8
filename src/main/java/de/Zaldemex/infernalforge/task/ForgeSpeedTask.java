/*
 * Speeds up smelting in active forges by adding extra cook progress on each run and burning the
 * same amount of extra fuel. The extra amount comes from the configured speed multiplier.
 * Locations whose world is gone or whose block is no longer a furnace are removed from the
 * collection returned by getActiveForges, while locations in unloaded chunks are only skipped.
 */
package de.Zaldemex.infernalforge.task;

import de.Zaldemex.infernalforge.InfernalForge;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.scheduler.BukkitRunnable;

public final class ForgeSpeedTask extends BukkitRunnable {

    private final InfernalForge plugin;

    public ForgeSpeedTask(InfernalForge plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        double mult = plugin.getConfig().getDouble("forge.speed-multiplier", 2.0);
        mult = Math.max(1.0, Math.min(10.0, mult));

        // The multiplier is clamped to the range 1 to 10, reduced by one and floored: 2.0 or 2.5
        // gives 1 extra tick, 3.0 gives 2, and anything under 2.0 gives 0, which ends the run.
        int extraProgress = (int) Math.floor(mult - 1.0);
        if (extraProgress <= 0) return;

        Iterator<Location> it = plugin.getActiveForges().iterator();
        while (it.hasNext()) {
            Location loc = it.next();

            World world = loc.getWorld();
            if (world == null) {
                it.remove();
                continue;
            }

            int chunkX = loc.getBlockX() >> 4;
            int chunkZ = loc.getBlockZ() >> 4;
            if (!world.isChunkLoaded(chunkX, chunkZ)) continue;

            BlockState state = loc.getBlock().getState(false);
            if (!(state instanceof Furnace furnace)) {
                it.remove();
                continue;
            }

            if (furnace.getInventory().getSmelting() == null) {
                continue;
            }

            int cookTime = furnace.getCookTime();
            int cookTotal = furnace.getCookTimeTotal();

            if (cookTotal <= 1) continue;

            // Stop one tick short so the furnace finishes the item itself
            int newCookTime = Math.min(cookTotal - 1, cookTime + extraProgress);

            boolean changed = false;

            if (newCookTime > cookTime) {
                furnace.setCookTime((short) newCookTime);
                changed = true;
            }

            if (furnace.getBurnTime() > 0) {
                short currentBurn = furnace.getBurnTime();
                // Fuel drains by the same extra amount, so burn time keeps pace with the faster
                // cooking, and it is held at zero or above.
                short newBurn = (short) Math.max(0, currentBurn - extraProgress);
                if (newBurn != currentBurn) {
                    furnace.setBurnTime(newBurn);
                    changed = true;
                }
            }

            if (changed) {
                // Writes the changes back without forcing and without physics updates, and only
                // when something actually changed.
                furnace.update(false, false);
            }
        }
    }
}
