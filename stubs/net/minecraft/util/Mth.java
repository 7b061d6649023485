/*
 * Stand-in for Minecraft's Mth: the few math helpers the mod calls.
 */
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
