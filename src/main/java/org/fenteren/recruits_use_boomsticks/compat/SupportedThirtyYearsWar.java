/*
 * Holds fixed registry ids for two 30YW weapons and their paper cartridge ammo, tests given ids
 * against them, and derives an engagement distance from a weapon's native range.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import java.util.List;

/**
 * Identifiers and ammunition policy for supported 30YW weapons.
 */
public final class SupportedThirtyYearsWar {
    public static final String MOD_ID = "thirtyyearswar";
    public static final String MATCHLOCK_MUSKET_ID = "thirtyyearswar:baroque_matchlock_musket";
    public static final String WHEELLOCK_PISTOL_ID = "thirtyyearswar:baroque_wheellock_pistol";
    public static final String PAPER_CARTRIDGE_ID = "thirtyyearswar:paper_cartridge";
    public static final List<String> WEAPON_IDS = List.of(
            MATCHLOCK_MUSKET_ID,
            WHEELLOCK_PISTOL_ID
    );
    static final double ENGAGEMENT_MARGIN = 3.0D;

    private SupportedThirtyYearsWar() {
    }

    public static double engagementRange(double nativeRange) {
        // NaN, infinite, zero and negative ranges all give 0.
        if (!Double.isFinite(nativeRange) || nativeRange <= 0.0D) {
            return 0.0D;
        }

        // Ranges above 6 lose the 3.0 margin, so 10 gives 7. Smaller ranges are halved, so 4 gives
        // 2, which keeps the result positive.
        return nativeRange > 2.0D * ENGAGEMENT_MARGIN
                ? nativeRange - ENGAGEMENT_MARGIN
                : nativeRange / 2.0D;
    }

    public static boolean isWeaponId(String registryId) {
        // The null check is needed because a List.of list throws on contains(null).
        return registryId != null && WEAPON_IDS.contains(registryId);
    }

    public static boolean isAmmoId(String registryId) {
        // Calling equals on the constant makes a null id return false.
        return PAPER_CARTRIDGE_ID.equals(registryId);
    }
}
