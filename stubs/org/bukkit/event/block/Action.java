// Stand-in for the Paper API.
package org.bukkit.event.block;

public enum Action {
    /**
     * Only this action exists here; Paper also has left-click and air actions.
     */
    RIGHT_CLICK_BLOCK
}
