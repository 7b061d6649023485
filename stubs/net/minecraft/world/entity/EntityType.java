/*
 * Stand-in for Minecraft's EntityType: makes entities of one kind and size.
 */
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

/**
 * Creates entities through the given factory, each sized by this type's width and height.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20457_ = new EntityType<>(Mob::new, 1.3964844F, 1.6F);
    public static final EntityType<Mob> f_20458_ = new EntityType<>(Mob::new, 0.6F, 1.95F);
    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width;
    final float height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }
}
