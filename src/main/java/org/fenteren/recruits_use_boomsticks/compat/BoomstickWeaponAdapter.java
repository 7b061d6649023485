/*
 * What the mod asks of each integration: which weapons and ammunition it handles, the numbers a
 * recruit fights by, the weapon's loaded, reloading and firing states, spending ammunition, and
 * firing at a point.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public interface BoomstickWeaponAdapter {
    RecruitWeaponIntegration integration();

    boolean supports(ItemStack weapon);

    boolean supportsAmmo(ItemStack ammo);

    /**
     * Whether projectiles of this class are this integration's own shots.
     */
    boolean supportsProjectile(Class<?> projectileType);

    Optional<BoomstickWeaponProfile> profile(ItemStack weapon);

    double estimatedVolleyDamage(ItemStack weapon);

    /**
     * True when a shot hits at once instead of spawning projectiles.
     */
    boolean isInstantShot();

    /**
     * The distance at which a recruit engages, at most maxRange.
     */
    double effectiveRange(ItemStack weapon, double maxRange);

    boolean isLoaded(ItemStack weapon);

    void setLoaded(ItemStack weapon, boolean loaded);

    void setReloading(ItemStack weapon, boolean reloading);

    boolean isReloading(ItemStack weapon);

    void setFiring(ItemStack weapon, boolean firing);

    int reloadTicks(ItemStack weapon);

    int cooldownTicks(ItemStack weapon);

    /**
     * Whether the recruit holds what reloading needs besides the ammunition.
     */
    boolean hasReloadComponents(CrossBowmanEntity recruit, ItemStack weapon);

    boolean hasAmmo(CrossBowmanEntity recruit, ItemStack weapon, boolean ammoRequired);

    /**
     * Spends what one load takes from the recruit's inventory and loads the weapon; false spends
     * nothing.
     */
    boolean consumeAmmo(CrossBowmanEntity recruit, ItemStack weapon, boolean ammoRequired);

    ShotResult fire(CrossBowmanEntity recruit, ItemStack weapon, Vec3 targetPosition);

    /**
     * How a shot ended and how many projectiles it spawned.
     */
    record ShotResult(ShotOutcome outcome, int projectilesSpawned) {
        public boolean fired() {
            return outcome == ShotOutcome.FIRED;
        }
    }

    enum ShotOutcome {
        FIRED,
        CLIENT_SIDE_REJECTED,
        INVALID_WEAPON,
        NOT_LOADED,
        INVALID_TARGET,
        SPAWN_FAILED
    }
}
