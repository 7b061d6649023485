/*
 * Stand-in for Forge's ForgeRegistries: the entity types, by id.
 */
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE_REGISTRY = new Registry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ENTITY_TYPE_REGISTRY::m_7745_;

    private ForgeRegistries() {
    }
}
