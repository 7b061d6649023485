/*
 * Stand-in for the Recruits mod: on load it registers the crossbowman entity type.
 */
package com.talhanation.recruits;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("recruits")
public final class Recruits {
    public Recruits() {
        ForgeRegistries.ENTITY_TYPE_REGISTRY.register(new ResourceLocation("recruits", "crossbowman"),
                new EntityType<>(CrossBowmanEntity::new, 0.6F, 1.95F));
    }
}
