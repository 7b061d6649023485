/*
 * Stand-in for Minecraft's Registry: values by id, and ids by value.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    /**
     * A repeated id overwrites the earlier value and registration is never closed, whereas the
     * game's registries reject duplicate keys and are frozen after startup.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        values.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T m_7745_(ResourceLocation id) {
        return values.get(id);
    }

    public boolean m_7804_(ResourceLocation id) {
        return values.containsKey(id);
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = values.get(key.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in registry: " + key.location());
        }
        return new Holder.Reference<>(key, value);
    }
}
