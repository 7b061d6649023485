/*
 * Common mixin that makes a crossbowman want to pick up a supported firearm or its ammunition while
 * that integration is enabled. For any other stack Recruits' own answer stands.
 */
package org.fenteren.recruits_use_boomsticks.mixin;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraft.world.item.ItemStack;

import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;
import org.fenteren.recruits_use_boomsticks.config.CompatConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossBowmanEntity.class)
public abstract class RecruitBoomstickPickupMixin {
    @Inject(method = "m_7243_", at = @At("HEAD"), cancellable = true)
    private void recruits_use_boomsticks$wantBoomsticks(ItemStack stack,
                                                        CallbackInfoReturnable<Boolean> callback) {
        RecruitWeaponAdapters adapters = RecruitWeaponAdapters.production();
        if (adapters.find(stack).or(() -> adapters.findAmmo(stack))
                .filter(adapter -> CompatConfig.isIntegrationEnabled(adapter.integration()))
                .isPresent()) {
            callback.setReturnValue(true);
        }
    }
}
