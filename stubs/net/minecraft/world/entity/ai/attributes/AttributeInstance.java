/*
 * Stand-in for Minecraft's AttributeInstance: an entity's value of one attribute.
 */
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double value;

    public AttributeInstance(Attribute attribute) {
        this.value = attribute.defaultValue();
    }

    public void m_22100_(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
