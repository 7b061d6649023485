/*
 * Stand-in for Minecraft's Attributes: the two the mod's tests set.
 */
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0D);

    private Attributes() {
    }
}
