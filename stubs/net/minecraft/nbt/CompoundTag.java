/*
 * Stand-in for Minecraft's CompoundTag: named values, copied whole when saved.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Only nested CompoundTags are copied; every other value is shared with the original, whereas
     * the game's copy duplicates every tag.
     */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key,
                value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
