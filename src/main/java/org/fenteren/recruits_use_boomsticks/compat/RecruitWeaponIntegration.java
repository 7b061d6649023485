/*
 * Three integration constants, with no data or behaviour attached.
 */
package org.fenteren.recruits_use_boomsticks.compat;

public enum RecruitWeaponIntegration {
    MEDIEVAL_BOOMSTICKS,
    ARTILLERY_ADDON,
    THIRTY_YEARS_WAR
}
