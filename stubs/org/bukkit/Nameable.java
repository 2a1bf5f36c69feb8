// Stand-in for the Paper API.
package org.bukkit;

public interface Nameable {

    String getCustomName();

    void setCustomName(String name);
}
