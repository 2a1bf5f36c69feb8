// Stand-in for the Paper API.
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {

    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>(Byte.class);
}
