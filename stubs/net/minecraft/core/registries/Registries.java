/*
 * Stand-in for Minecraft's Registries: the keys of the registries the mod reads.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class Registries {
    public static final ResourceKey<Registry<DamageType>> f_268580_ = new ResourceKey<>(
            new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "damage_type"));

    private Registries() {
    }
}
