/*
 * Stand-in for Minecraft's BuiltInRegistries. Damage types, which the game reads from data packs,
 * are kept here too, since the stand-in loads none.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<DamageType> DAMAGE_TYPE = new Registry<>();

    private BuiltInRegistries() {
    }
}
