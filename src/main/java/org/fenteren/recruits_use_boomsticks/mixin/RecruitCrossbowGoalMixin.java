/*
 * Common mixin that keeps Recruits' crossbow goal away from enabled native guns: their charge
 * belongs to the boomstick goal, so Recruits must not charge them through CrossbowItem.setCharged.
 * With the integration off, Recruits' own answer stands.
 */
package org.fenteren.recruits_use_boomsticks.mixin;

import com.talhanation.recruits.entities.ai.RecruitRangedCrossbowAttackGoal;

import net.minecraft.world.item.ItemStack;

import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecruitRangedCrossbowAttackGoal.class)
public abstract class RecruitCrossbowGoalMixin {
    @Inject(method = "isCrossbow", at = @At("HEAD"), cancellable = true)
    private static void recruits_use_boomsticks$leaveNativeGuns(ItemStack stack,
                                                                CallbackInfoReturnable<Boolean> callback) {
        if (RecruitWeaponAdapters.production().findEnabled(stack).isPresent()) {
            callback.setReturnValue(false);
        }
    }
}
