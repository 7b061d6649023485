/*
 * Stand-in for the Thirty Years War mod: on load it registers its two firearms, the paper
 * cartridge and the bullet damage type.
 */
package com.magistuarmory.thirtyyearswar;

import com.magistuarmory.thirtyyearswar.item.GunItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;

@Mod("thirtyyearswar")
public final class ThirtyYearsWar {
    public ThirtyYearsWar() {
        register("baroque_matchlock_musket", new GunItem(GunItem.MechanismType.MATCHLOCK,
                new GunItem.Config(80.0D, 2.0D, 20.0F, 20), 40, 250));
        register("baroque_wheellock_pistol", new GunItem(GunItem.MechanismType.WHEELLOCK,
                new GunItem.Config(40.0D, 4.0D, 14.0F, 10), 30, 200));
        register("paper_cartridge", new Item());
        BuiltInRegistries.DAMAGE_TYPE.register(GunItem.BULLET.location(), new DamageType("bullet"));
    }

    private static void register(String id, Item item) {
        BuiltInRegistries.f_257033_.register(new ResourceLocation("thirtyyearswar", id), item);
    }
}
