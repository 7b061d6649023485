/*
 * Stand-in for Minecraft's Blocks.
 */
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50069_ = new Block();

    private Blocks() {
    }
}
