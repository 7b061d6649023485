/*
 * The damage a recruit's boomstick deals: the weapon's own damage times the multiplier configured
 * for its integration. Integrations without a multiplier keep the damage as it is.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import org.fenteren.recruits_use_boomsticks.config.CompatConfig;

public final class BoomstickDamagePolicy {
    private BoomstickDamagePolicy() {
    }

    public static float configuredDamage(float damage, RecruitWeaponIntegration integration) {
        return integration == RecruitWeaponIntegration.THIRTY_YEARS_WAR
                ? (float) (damage * CompatConfig.THIRTY_YEARS_WAR_DAMAGE_MULTIPLIER.get())
                : damage;
    }
}
