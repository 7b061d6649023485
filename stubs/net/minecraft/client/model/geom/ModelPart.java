/*
 * Stand-in for Minecraft's ModelPart: a model piece's rotations, in radians.
 */
package net.minecraft.client.model.geom;

public class ModelPart {
    public float f_104203_;
    public float f_104204_;
}
