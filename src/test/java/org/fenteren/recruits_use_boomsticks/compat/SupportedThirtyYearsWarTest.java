/*
 * The engagement range rules that the effective range of every Thirty Years War gun rests on, and
 * the id checks that decide which stacks the adapter claims.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class SupportedThirtyYearsWarTest {
    @Test
    void engagementRangeKeepsAMarginAndStaysPositive() {
        assertEquals(7.0D, SupportedThirtyYearsWar.engagementRange(10.0D));
        assertEquals(3.0D, SupportedThirtyYearsWar.engagementRange(6.0D));
        assertEquals(2.0D, SupportedThirtyYearsWar.engagementRange(4.0D));
        for (double unusable : new double[] { Double.NaN, Double.POSITIVE_INFINITY, 0.0D, -5.0D }) {
            assertEquals(0.0D, SupportedThirtyYearsWar.engagementRange(unusable));
        }
    }

    @Test
    void unknownAndMissingIdsAreNotClaimed() {
        assertFalse(SupportedThirtyYearsWar.isWeaponId(null));
        assertFalse(SupportedThirtyYearsWar.isWeaponId(SupportedThirtyYearsWar.PAPER_CARTRIDGE_ID));
        assertFalse(SupportedThirtyYearsWar.isAmmoId(null));
        assertFalse(SupportedThirtyYearsWar.isAmmoId(SupportedThirtyYearsWar.MATCHLOCK_MUSKET_ID));
    }
}
