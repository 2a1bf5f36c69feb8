/*
 * When a player right-clicks a forge-marked block, those without infernalforge.use get a message
 * and both block and item use are denied. For everyone else, the block's custom name is brought in
 * line with the configured inventory title. A changed title in the messages therefore reaches
 * existing forges on their next use.
 */
package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.InfernalForge;
import de.Zaldemex.infernalforge.Messages;

import org.bukkit.Nameable;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataType;

public final class ForgeInteractListener implements Listener {

    private final InfernalForge plugin;
    private final Messages msg;

    public ForgeInteractListener(InfernalForge plugin, Messages msg) {
        this.plugin = plugin;
        this.msg = msg;
    }

    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        // Only right-clicks on a block matter, while left-clicks and clicks into air pass through
        // unchanged.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getClickedBlock() == null) return;

        Block block = event.getClickedBlock();
        if (!(block.getState() instanceof TileState tile)) return;

        Byte marked = tile.getPersistentDataContainer().get(plugin.getForgeBlockKey(), PersistentDataType.BYTE);
        if (marked == null || marked != 1) return;

        if (!event.getPlayer().hasPermission("infernalforge.use")) {
            event.getPlayer().sendMessage(msg.prefixed("forge.no-permission"));
            // Denying both the block use and the held item use stops the forge from opening and
            // keeps the item from being used on it.
            event.setUseInteractedBlock(Event.Result.DENY);
            event.setUseItemInHand(Event.Result.DENY);
            return;
        }

        // Inventartitel setzen, falls er fehlt oder abweicht
        if (tile instanceof Nameable nameable) {
            String title = msg.msg("forge.inventory-title");
            // The name is only written when it is missing or differs, which avoids a state update
            // on every click.
            if (nameable.getCustomName() == null || !nameable.getCustomName().equals(title)) {
                nameable.setCustomName(title);
                // The update is not forced and does not apply physics, so it writes only if the
                // block is still the same type.
                tile.update(false, false);
            }
        }
    }
}
