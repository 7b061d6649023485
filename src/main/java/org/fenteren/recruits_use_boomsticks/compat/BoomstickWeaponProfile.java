/*
 * What an adapter tells about one weapon: its registry id, its ammunition, how many projectiles a
 * shot counts, their velocity, the spread and the sound.
 */
package org.fenteren.recruits_use_boomsticks.compat;

public record BoomstickWeaponProfile(String registryId, BoomstickAmmoType ammoType,
        int projectileCount, double velocity, float spread, BoomstickSound sound) {
}
