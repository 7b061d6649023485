/*
 * Stand-in for Minecraft's HumanoidModel: its pose starts from arms at rest. Nothing is rendered.
 */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel {
    public final ModelPart f_102811_ = new ModelPart();
    public final ModelPart f_102812_ = new ModelPart();

    public void setupAnim(LivingEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        for (ModelPart arm : new ModelPart[] { f_102811_, f_102812_ }) {
            arm.f_104203_ = 0.0F;
            arm.f_104204_ = 0.0F;
        }
    }
}
