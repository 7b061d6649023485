/*
 * Five named ammunition kinds, from round balls to paper cartridges.
 */
package org.fenteren.recruits_use_boomsticks.compat;

public enum BoomstickAmmoType {
    ROUND_BALL,
    HEAVY_BOLT,
    ARROW,
    THROWN_WEAPON,
    PAPER_CARTRIDGE
}
