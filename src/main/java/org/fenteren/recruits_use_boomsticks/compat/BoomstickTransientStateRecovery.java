/*
 * After a save and load no goal is running, so a reloading or firing flag left on a recruit's
 * weapon is stale. recover clears both and leaves the loaded state alone, so a charge that was
 * already paid for stays.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraft.world.item.ItemStack;

public final class BoomstickTransientStateRecovery {
    private BoomstickTransientStateRecovery() {
    }

    public static void recover(CrossBowmanEntity recruit) {
        ItemStack weapon = recruit.m_21205_();
        RecruitWeaponAdapters.production().find(weapon).ifPresent(adapter -> {
            adapter.setReloading(weapon, false);
            adapter.setFiring(weapon, false);
        });
    }
}
