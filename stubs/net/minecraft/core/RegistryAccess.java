/*
 * Stand-in for Minecraft's RegistryAccess: a level's registries by their key. The stand-in loads no
 * data packs, so it serves the built-in registries.
 */
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        if (key.equals(Registries.f_268580_)) {
            return (Registry<E>) BuiltInRegistries.DAMAGE_TYPE;
        }
        throw new IllegalStateException("Missing registry: " + key.location());
    }
}
