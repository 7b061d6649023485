/*
 * Stand-in for Forge's ModConfig, for its config types.
 */
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON
    }
}
