// Stand-in for the Paper API.
package org.bukkit.entity;

public class LivingEntity {

    private Player killer;

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
