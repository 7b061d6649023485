/*
 * Stand-in for Minecraft's Item: a kind of item, damageable when it has a maximum damage.
 */
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
