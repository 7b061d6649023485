/*
 * Stand-in for Minecraft's CrossbowItem: its charge is the "Charged" tag of the stack.
 */
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(int maxDamage) {
        super(maxDamage);
    }

    public static void m_40884_(ItemStack stack, boolean charged) {
        stack.m_41784_().m_128379_("Charged", charged);
    }

    public static boolean m_40932_(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_("Charged");
    }
}
