/*
 * Adapts GunItem weapons whose registry id SupportedThirtyYearsWar accepts to the
 * BoomstickWeaponAdapter contract for CrossBowmanEntity recruits. Every public query first
 * resolves the stack through gun(), so an unlisted or non-gun item yields false, zero or empty
 * instead of failing. The loaded state is kept by GunItem's own static helpers, while the
 * reloading and firing states are boolean tags under this adapter's keys on the stack. A shot
 * normally runs consumeAmmo to load the gun, then fire, which checks the target, range and
 * friendly fire, briefly turns the recruit and calls performShooting.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import com.magistuarmory.thirtyyearswar.item.GunItem;
import com.talhanation.recruits.entities.CrossBowmanEntity;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.fenteren.recruits_use_boomsticks.RecruitsUseBoomsticks;
import org.fenteren.recruits_use_boomsticks.config.CompatConfig;
import org.fenteren.recruits_use_boomsticks.event.ThirtyYearsWarShotEvents;

public final class ThirtyYearsWarAdapter implements BoomstickWeaponAdapter {
    /**
     * Shared singleton; the private constructor keeps it the only instance.
     */
    public static final ThirtyYearsWarAdapter INSTANCE = new ThirtyYearsWarAdapter();
    /**
     * These tag keys are written only while true and removed when set false, so an absent key
     * reads as false.
     */
    private static final String RELOADING =
            "recruits_use_boomsticks:tyw_reloading";
    private static final String FIRING = "recruits_use_boomsticks:tyw_firing";

    private ThirtyYearsWarAdapter() {
    }

    @Override
    public RecruitWeaponIntegration integration() {
        return RecruitWeaponIntegration.THIRTY_YEARS_WAR;
    }

    @Override
    public boolean supports(ItemStack weapon) {
        return gun(weapon) != null;
    }

    @Override
    public boolean supportsAmmo(ItemStack ammo) {
        // Judges the ammo id alone, without regard to which listed gun will use it.
        return ammo != null && !ammo.m_41619_()
                && SupportedThirtyYearsWar.isAmmoId(registryId(ammo));
    }

    @Override
    public boolean supportsProjectile(Class<?> projectileType) {
        // Always false: shots come from GunItem.performShooting, not from a projectile class this
        // adapter matches.
        return false;
    }

    @Override
    public Optional<BoomstickWeaponProfile> profile(ItemStack weapon) {
        GunItem gun = gun(weapon);
        // Rejects disabled configs and unusable numbers: range must be finite and above zero
        // (range 0 gives empty), spread finite, non-negative and within float range so the cast
        // below stays finite, and damage finite and non-negative.
        if (gun == null || !gun.config.enabled
                || !Double.isFinite(gun.config.range)
                || !(gun.config.range > 0.0D)
                || !Double.isFinite(gun.config.spread)
                || !(gun.config.spread >= 0.0D)
                || !(gun.config.spread <= Float.MAX_VALUE)
                || !Float.isFinite(gun.config.damage)
                || !(gun.config.damage >= 0.0F)) {
            return Optional.empty();
        }
        // Only the id and spread come from the gun config; the ammo type, the two literal values
        // and the sound are fixed for every gun.
        return Optional.of(new BoomstickWeaponProfile(registryId(weapon),
                BoomstickAmmoType.PAPER_CARTRIDGE, 1, 1.0D,
                (float) gun.config.spread, BoomstickSound.NONE));
    }

    @Override
    public double estimatedVolleyDamage(ItemStack weapon) {
        GunItem gun = gun(weapon);
        // Unsupported stacks give 0; otherwise the configured damage goes through
        // BoomstickDamagePolicy for this integration.
        return gun == null ? 0.0D : BoomstickDamagePolicy
                .configuredDamage(gun.config.damage, integration());
    }

    @Override
    public boolean isInstantShot() {
        return true;
    }

    @Override
    public double effectiveRange(ItemStack weapon, double maxRange) {
        GunItem gun = gun(weapon);
        // A gun that resolves but has a disabled or invalid config still gets range 0 through the
        // profile check.
        if (gun == null || profile(weapon).isEmpty()) {
            return 0.0D;
        }
        // Capped by the caller's limit, e.g. maxRange 32 with an engagement range of 48 gives 32.
        return Math.min(maxRange,
                SupportedThirtyYearsWar.engagementRange(gun.config.range));
    }

    @Override
    public boolean isLoaded(ItemStack weapon) {
        return supports(weapon) && GunItem.m_40932_(weapon);
    }

    @Override
    public void setLoaded(ItemStack weapon, boolean loaded) {
        if (supports(weapon)) {
            GunItem.m_40884_(weapon, loaded);
        }
    }

    @Override
    public void setReloading(ItemStack weapon, boolean reloading) {
        setFlag(weapon, RELOADING, reloading);
    }

    @Override
    public boolean isReloading(ItemStack weapon) {
        // Checks m_41782_ before reading the tag, and unsupported stacks always read false.
        return supports(weapon) && weapon.m_41782_()
                && weapon.m_41783_().m_128471_(RELOADING);
    }

    @Override
    public void setFiring(ItemStack weapon, boolean firing) {
        setFlag(weapon, FIRING, firing);
    }

    @Override
    public int reloadTicks(ItemStack weapon) {
        GunItem gun = gun(weapon);
        // Clamped to 1..72000, so a gun reporting 0 or a negative reload time still takes 1 tick.
        return gun == null ? 0 : Mth.m_14045_(gun.getReloadTicks(), 1, 72000);
    }

    @Override
    public int cooldownTicks(ItemStack weapon) {
        GunItem gun = gun(weapon);
        // A negative configured cooldown becomes 0.
        return gun == null ? 0 : Math.max(0, gun.config.cooldownTicks);
    }

    @Override
    public boolean hasReloadComponents(CrossBowmanEntity recruit,
            ItemStack weapon) {
        GunItem gun = gun(weapon);
        // Only MATCHLOCK guns need an f_42409_ item, searched in the same slots as ammo; other
        // mechanisms always pass.
        return gun != null && (gun.mechanismType != GunItem.MechanismType.MATCHLOCK
                || findSlot(recruit, stack -> stack.m_150930_(Items.f_42409_)) >= 0);
    }

    @Override
    public boolean hasAmmo(CrossBowmanEntity recruit, ItemStack weapon,
            boolean ammoRequired) {
        // && binds tighter than ||, so a loaded gun needs nothing more, while an empty one needs
        // both reload components and an ammo item.
        return profile(weapon).isPresent()
                && (isLoaded(weapon) || hasReloadComponents(recruit, weapon)
                && findSlot(recruit, this::supportsAmmo) >= 0);
    }

    @Override
    public boolean consumeAmmo(CrossBowmanEntity recruit, ItemStack weapon,
            boolean ammoRequired) {
        // Loading happens only on the server, with the integration enabled and a valid profile.
        if (recruit == null || recruit.m_9236_().f_46443_
                || !CompatConfig.isIntegrationEnabled(integration())
                || profile(weapon).isEmpty()) {
            return false;
        }
        // Already loaded: nothing is consumed and true lets the caller go on to fire.
        if (isLoaded(weapon)) {
            return true;
        }
        int ammo = findSlot(recruit, this::supportsAmmo);
        GunItem gun = gun(weapon);
        int flint = findSlot(recruit,
                stack -> stack.m_150930_(Items.f_42409_));
        // Both items are found before anything is removed, so a failed check leaves the inventory
        // unchanged.
        if (ammo < 0 || gun.mechanismType == GunItem.MechanismType.MATCHLOCK
                && flint < 0) {
            return false;
        }
        recruit.getInventory().m_7407_(ammo, 1);
        if (gun.mechanismType == GunItem.MechanismType.MATCHLOCK) {
            ItemStack flintStack = recruit.getInventory().m_8020_(flint);
            // Wears the f_42409_ item by one, and writes f_41583_ back into the slot if the stack
            // is m_41619_ afterwards.
            flintStack.m_41622_(1, recruit,
                    entity -> entity.m_21190_(InteractionHand.OFF_HAND));
            recruit.getInventory().m_6836_(flint,
                    flintStack.m_41619_() ? ItemStack.f_41583_ : flintStack);
        }
        setLoaded(weapon, true);
        recruit.getInventory().m_6596_();
        return true;
    }

    @Override
    public ShotResult fire(CrossBowmanEntity recruit, ItemStack weapon,
            Vec3 targetPosition) {
        // Checks run in a fixed order, so each rejection reports the first failing cause and
        // returns 0.
        if (recruit == null || recruit.m_9236_().f_46443_) {
            return new ShotResult(ShotOutcome.CLIENT_SIDE_REJECTED, 0);
        }
        GunItem gun = gun(weapon);
        if (gun == null || !CompatConfig.isIntegrationEnabled(integration())
                || profile(weapon).isEmpty()) {
            return new ShotResult(ShotOutcome.INVALID_WEAPON, 0);
        }
        if (!isLoaded(weapon)) {
            return new ShotResult(ShotOutcome.NOT_LOADED, 0);
        }
        if (targetPosition == null
                || !Double.isFinite(targetPosition.f_82479_)
                || !Double.isFinite(targetPosition.f_82480_)
                || !Double.isFinite(targetPosition.f_82481_)) {
            return new ShotResult(ShotOutcome.INVALID_TARGET, 0);
        }
        Vec3 direction = targetPosition.m_82546_(recruit.m_146892_());
        // Rejects a target essentially at the shooting point (squared length under 1e-8) or beyond
        // range, compared squared: range 40 allows up to 1600.
        if (direction.m_82556_() < 1.0E-8D
                || direction.m_82556_() > gun.config.range * gun.config.range) {
            return new ShotResult(ShotOutcome.INVALID_TARGET, 0);
        }
        // A protected entity on the path blocks the shot before any turning or unloading happens.
        if (friendlyInLineOfFire(recruit, direction.m_82541_(),
                gun.config.range)) {
            return new ShotResult(ShotOutcome.INVALID_TARGET, 0);
        }
        // Temporarily aim the recruit at the target (radians to degrees) while the gun fires
        float yaw = recruit.m_146908_();
        float pitch = recruit.m_146909_();
        recruit.m_146922_((float) (Mth.m_14136_(
                direction.f_82481_, direction.f_82479_)
                * 57.2957763671875D) - 90.0F);
        recruit.m_146926_((float) (-Mth.m_14136_(
                direction.f_82480_, direction.m_165924_())
                * 57.2957763671875D));
        // Unloaded before shooting, so a shot that throws still leaves the gun empty rather than
        // ready to fire again.
        setLoaded(weapon, false);
        try {
            gun.performShooting(weapon, recruit.m_9236_(), recruit);
            weapon.m_41622_(1, recruit,
                    entity -> entity.m_21190_(InteractionHand.MAIN_HAND));
            // The firing tag is set only after performShooting returns normally.
            setFiring(weapon, true);
            return new ShotResult(ShotOutcome.FIRED, 0);
        } catch (RuntimeException | LinkageError errorThrowable) {
            RecruitsUseBoomsticks.LOGGER.error(
                    "Thirty Years War shot failed for recruit {} and {}",
                    recruit.m_20148_(), registryId(weapon), errorThrowable);
            return new ShotResult(ShotOutcome.SPAWN_FAILED, 0);
        } finally {
            // Runs on every path, so the recruit's own yaw and pitch are never left changed by the
            // shot.
            recruit.m_146922_(yaw);
            recruit.m_146926_(pitch);
        }
    }

    private static boolean friendlyInLineOfFire(CrossBowmanEntity recruit,
            Vec3 direction, double range) {
        // The search first stops the ray at the first colliding block, so entities behind a wall
        // are not considered.
        Vec3 start = recruit.m_146892_();
        Vec3 end = recruit.m_9236_().m_45547_(new ClipContext(start,
                start.m_82549_(direction.m_82490_(range)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                recruit)).m_82450_();
        // Looks for entities between start and the block hit, inside the recruit's box swept along
        // the ray and grown by 1, excluding the recruit and anything failing the two entity tests.
        EntityHitResult hit = ProjectileUtil.m_37287_(recruit, start,
                end, recruit.m_20191_().m_82369_(direction.m_82490_(range))
                        .m_82400_(1.0D),
                entity -> !entity.m_5833_() && entity.m_6087_()
                        && entity != recruit,
                start.m_82557_(end));
        // Only a living entity that ThirtyYearsWarShotEvents treats as protected for this recruit
        // blocks the shot.
        return hit != null && hit.m_82443_() instanceof LivingEntity target
                && ThirtyYearsWarShotEvents.isProtected(recruit, target);
    }

    private void setFlag(ItemStack weapon, String key, boolean value) {
        // Flags are never written to unsupported stacks.
        if (!supports(weapon)) {
            return;
        }
        if (value) {
            weapon.m_41784_().m_128379_(key, true);
        } else if (weapon.m_41782_()) {
            weapon.m_41783_().m_128473_(key);
        }
    }

    private static GunItem gun(ItemStack weapon) {
        // Null, m_41619_, non-GunItem and unlisted ids all resolve to null, which every caller
        // treats as unsupported.
        return weapon == null || weapon.m_41619_()
                || !(weapon.m_41720_() instanceof GunItem gun)
                || !SupportedThirtyYearsWar.isWeaponId(registryId(weapon))
                ? null : gun;
    }

    private static String registryId(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    private static int findSlot(CrossBowmanEntity recruit,
            Predicate<ItemStack> predicate) {
        if (recruit == null || recruit.getInventory() == null) {
            return -1;
        }
        // Scans slots in index order and returns the first match, skipping slots that map to an
        // equipment slot other than OFFHAND.
        for (int i = 0; i < recruit.getInventory().m_6643_(); ++i) {
            EquipmentSlot slot = recruit.getEquipmentSlotIndex(i);
            if ((slot == null || slot == EquipmentSlot.OFFHAND)
                    && predicate.test(recruit.getInventory().m_8020_(i))) {
                return i;
            }
        }
        // -1 means no match, and callers test for a result below zero.
        return -1;
    }
}
