/*
 * Stand-in for Minecraft's CombatRules: how armor and toughness lower damage.
 */
package net.minecraft.world.damagesource;

public final class CombatRules {
    private CombatRules() {
    }

    public static float m_19272_(float damage, float armor, float toughness) {
        float hardness = 2.0F + toughness / 4.0F;
        float effective = Math.min(Math.max(armor - damage / hardness, armor * 0.2F), 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }
}
