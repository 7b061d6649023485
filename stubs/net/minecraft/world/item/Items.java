/*
 * Stand-in for Minecraft's Items: the vanilla items the mod names, registered by id.
 */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the four items under minecraft ids as the class loads.
 */
public final class Items {
    public static final Item f_42409_ = register("flint_and_steel", new Item(64));
    public static final Item f_42412_ = register("arrow", new Item());
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(465));
    public static final Item f_42740_ = register("shield", new Item(336));

    private Items() {
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), item);
    }
}
