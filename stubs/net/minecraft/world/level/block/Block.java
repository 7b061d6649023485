/*
 * Stand-in for Minecraft's Block: every placed block is solid in the stand-in.
 */
package net.minecraft.world.level.block;

public class Block {
}
