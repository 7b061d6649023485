/*
 * Client mixin that reposes two HumanoidModel parts for a CrossBowmanEntity while its m_21205_
 * weapon is reloading. This applies only when the enabled adapter for that weapon is the
 * MEDIEVAL_BOOMSTICKS or THIRTY_YEARS_WAR integration. Progress comes from
 * BoomstickReloadProgress, keyed by the entity's m_19879_ and driven by ageInTicks and the
 * adapter's reload length. When the weapon is not reloading, the stored progress for that entity
 * is cleared. Any RuntimeException or LinkageError is swallowed, which leaves the pose as
 * setupAnim already set it.
 */
package org.fenteren.recruits_use_boomsticks.mixin.client;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.fenteren.recruits_use_boomsticks.client.BoomstickReloadProgress;
import org.fenteren.recruits_use_boomsticks.compat.BoomstickWeaponAdapter;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponIntegration;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class RecruitBoomstickReloadAnimationMixin {
    /**
     * Holds the weapon when m_5737_ is RIGHT and pulls otherwise; f_102812_ takes the opposite
     * role.
     */
    @Shadow
    @Final
    public ModelPart f_102811_;
    @Shadow
    @Final
    public ModelPart f_102812_;

    /**
     * Injecting at TAIL means these rotations overwrite any values setupAnim gave the same parts
     * earlier.
     */
    @Inject(
            method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
            at = @At("TAIL")
    )
    private void recruits_use_boomsticks$stretchChargeOverReload(LivingEntity entity,
                                                                 float limbSwing,
                                                                 float limbSwingAmount,
                                                                 float ageInTicks,
                                                                 float netHeadYaw,
                                                                 float headPitch,
                                                                 CallbackInfo callback) {
        if (!(entity instanceof CrossBowmanEntity recruit)) {
            return;
        }
        try {
            ItemStack weapon = recruit.m_21205_();
            BoomstickWeaponAdapter adapter = RecruitWeaponAdapters.production().findEnabled(weapon).orElse(null);
            // && binds tighter than ||, so this returns when there is no adapter or when its
            // integration is neither of the two listed.
            if (adapter == null
                    || adapter.integration() != RecruitWeaponIntegration.MEDIEVAL_BOOMSTICKS
                    && adapter.integration() != RecruitWeaponIntegration.THIRTY_YEARS_WAR) {
                return;
            }
            if (!adapter.isReloading(weapon)) {
                BoomstickReloadProgress.clear(recruit.m_19879_());
                return;
            }

            // Spread the crossbow charge pose across the weapon's full reload time
            float progress = BoomstickReloadProgress.progress(recruit.m_19879_(), ageInTicks, adapter.reloadTicks(weapon));
            boolean rightHanded = recruit.m_5737_() == HumanoidArm.RIGHT;
            ModelPart holding = rightHanded ? this.f_102811_ : this.f_102812_;
            ModelPart pulling = rightHanded ? this.f_102812_ : this.f_102811_;
            // The holding part gets fixed values on every frame: ±0.8 mirrored by side, and
            // -0.97079635.
            holding.f_104204_ = rightHanded ? -0.8F : 0.8F;
            holding.f_104203_ = -0.97079635F;
            // Progress drives both rotations of the pulling part. The first f_104203_ endpoint
            // equals the holding part's fixed -0.97079635, and the second is -π/2. Its f_104204_ is
            // mirrored by side, like the holding part's.
            pulling.f_104204_ = (rightHanded ? 1.0F : -1.0F) * Mth.m_14179_(progress, 0.40F, 0.85F);
            pulling.f_104203_ = Mth.m_14179_(progress, -0.97079635F, -(float) Math.PI / 2.0F);
        } catch (RuntimeException | LinkageError ignored) {
        }
    }
}
