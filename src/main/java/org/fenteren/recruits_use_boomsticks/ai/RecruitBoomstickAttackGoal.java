/*
 * Combat AI for a crossbowman holding a supported, enabled boomstick. An empty weapon is reloaded
 * over the adapter's reload time, and the ammunition is spent only when that time is up, so a
 * reload that is stopped early costs nothing and starts anew. A loaded weapon fires at the target
 * once it is in sight and inside the effective range, and the goal then waits the weapon's
 * cooldown before reloading again; out of range the recruit moves toward the target. The passive
 * form only reloads, while the recruit has no target.
 */
package org.fenteren.recruits_use_boomsticks.ai;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

import org.fenteren.recruits_use_boomsticks.compat.BoomstickWeaponAdapter;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;

public class RecruitBoomstickAttackGoal extends Goal {
    /**
     * The farthest recruits engage at, whatever the weapon's own reach.
     */
    static final double COMBAT_RANGE = 45.0D;
    private final CrossBowmanEntity recruit;
    private final double speedModifier;
    private final boolean passive;
    private int reloadTime;
    private int cooldown;

    public RecruitBoomstickAttackGoal(CrossBowmanEntity recruit, double speedModifier) {
        this(recruit, speedModifier, false);
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private RecruitBoomstickAttackGoal(CrossBowmanEntity recruit, double speedModifier,
            boolean passive) {
        this.recruit = recruit;
        this.speedModifier = speedModifier;
        this.passive = passive;
    }

    public static RecruitBoomstickAttackGoal passiveReload(CrossBowmanEntity recruit) {
        return new RecruitBoomstickAttackGoal(recruit, 0.0D, true);
    }

    @Override
    public boolean m_8036_() {
        ItemStack weapon = recruit.m_21205_();
        BoomstickWeaponAdapter adapter = adapter(weapon);
        if (adapter == null || !adapter.hasAmmo(recruit, weapon, true)) {
            return false;
        }
        LivingEntity target = recruit.m_5448_();
        return passive ? target == null && !adapter.isLoaded(weapon)
                : target != null && target.m_6084_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        ItemStack weapon = recruit.m_21205_();
        BoomstickWeaponAdapter adapter = adapter(weapon);
        if (adapter == null) {
            return;
        }
        if (cooldown > 0) {
            cooldown--;
        } else if (!adapter.isLoaded(weapon)) {
            reload(adapter, weapon);
        }
        LivingEntity target = recruit.m_5448_();
        if (passive || target == null) {
            return;
        }
        recruit.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double range = adapter.effectiveRange(weapon, COMBAT_RANGE);
        if (recruit.m_20280_(target) > range * range || !recruit.m_142582_(target)) {
            recruit.m_21573_().m_5624_(target, speedModifier);
            return;
        }
        recruit.m_21573_().m_26573_();
        if (cooldown == 0 && adapter.isLoaded(weapon)
                && adapter.fire(recruit, weapon, target.m_20191_().m_82399_()).fired()) {
            cooldown = adapter.cooldownTicks(weapon);
        }
    }

    @Override
    public void m_8041_() {
        ItemStack weapon = recruit.m_21205_();
        BoomstickWeaponAdapter adapter = adapter(weapon);
        // An unfinished reload is dropped here, so nothing was spent for it.
        if (adapter != null) {
            adapter.setReloading(weapon, false);
            adapter.setFiring(weapon, false);
        }
        if (!passive) {
            recruit.m_21573_().m_26573_();
        }
    }

    private void reload(BoomstickWeaponAdapter adapter, ItemStack weapon) {
        if (!adapter.isReloading(weapon)) {
            adapter.setFiring(weapon, false);
            adapter.setReloading(weapon, true);
            reloadTime = 0;
        }
        if (++reloadTime >= adapter.reloadTicks(weapon)) {
            adapter.setReloading(weapon, false);
            adapter.consumeAmmo(recruit, weapon, true);
        }
    }

    private static BoomstickWeaponAdapter adapter(ItemStack weapon) {
        return RecruitWeaponAdapters.production().findEnabled(weapon).orElse(null);
    }
}
