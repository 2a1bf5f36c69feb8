// Stand-in for the Paper API.
package org.bukkit.event;

public abstract class Event {

    public enum Result {
        DENY, DEFAULT
    }

    /**
     * Bukkit's Event has no cancel flag; only Cancellable events have one.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
