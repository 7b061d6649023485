/*
 * Stand-in for Minecraft's DamageSource: the type of a hit and the entity that caused it.
 */
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity entity;

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.key().equals(key);
    }

    public Entity m_7639_() {
        return entity;
    }
}
