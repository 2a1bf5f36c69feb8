package de.Zaldemex.infernalforge.listener;

import de.Zaldemex.infernalforge.update.ModrinthUpdateChecker;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Hands each joining player to the update checker, which tells admins about a differing version.
 */
public final class UpdateNotifyListener implements Listener {

    private final ModrinthUpdateChecker updateChecker;

    public UpdateNotifyListener(ModrinthUpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Every joining player is passed on; the checker alone decides who is told, and a plain
        // player hears nothing.
        updateChecker.notifyAdmin(event.getPlayer());
    }
}
