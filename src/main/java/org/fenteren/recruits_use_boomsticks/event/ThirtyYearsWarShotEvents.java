/*
 * Changes how "thirtyyearswar:bullet" damage works when the shooter is a CrossBowmanEntity on the
 * logical server and the THIRTY_YEARS_WAR integration is enabled. Both handlers use the same
 * shooter check, so any other source passes through untouched. The attack handler cancels hits on
 * protected targets and can zero the target's f_19802_. The hurt handler replaces the amount with
 * the value from BoomstickDamagePolicy.
 */
package org.fenteren.recruits_use_boomsticks.event;

import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.fenteren.recruits_use_boomsticks.compat.BoomstickDamagePolicy;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponIntegration;
import org.fenteren.recruits_use_boomsticks.config.CompatConfig;

@Mod.EventBusSubscriber(modid = "recruits_use_boomsticks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThirtyYearsWarShotEvents {
    /**
     * Damage type that the shooter check compares every source against.
     */
    public static final ResourceKey<DamageType> BULLET =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.m_135820_("thirtyyearswar:bullet"));
    private ThirtyYearsWarShotEvents() {
    }


    /**
     * Highest priority lets the cancellation happen before normal-priority listeners handle the
     * attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        CrossBowmanEntity shooter = shooter(event.getSource());
        if (shooter == null) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (isProtected(shooter, target)) {
            event.setCanceled(true);
            return;
        }

        // Hits cancelled by the protection check return before this step, so they never touch
        // f_19802_.
        if (CompatConfig.PROJECTILES_IGNORE_HURT_COOLDOWN.get()) {
            target.f_19802_ = 0;
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (shooter(event.getSource()) != null) {
            // The original amount goes into BoomstickDamagePolicy, which returns the amount to use
            // for the THIRTY_YEARS_WAR integration.
            event.setAmount(BoomstickDamagePolicy.configuredDamage(event.getAmount(), RecruitWeaponIntegration.THIRTY_YEARS_WAR));
        }
    }

    /**
     * True if any test holds: the target is the shooter, m_7307_ is true, m_6779_ is false, both
     * return the same m_20201_, the target's m_20148_ equals the shooter's owner UUID, or the
     * target is a recruit with the same owner. If the shooter's owner UUID is null, the owner test
     * compares against null and is false, and the recruit test is skipped.
     */
    public static boolean isProtected(CrossBowmanEntity shooter, LivingEntity target) {
        return shooter == target
                || shooter.m_7307_(target)
                || !shooter.m_6779_(target)
                || target.m_20201_() == shooter.m_20201_()
                || target.m_20148_().equals(shooter.getOwnerUUID())
                || target instanceof AbstractRecruitEntity recruit
                && shooter.getOwnerUUID() != null && shooter.getOwnerUUID().equals(recruit.getOwnerUUID());
    }

    /**
     * Returns the recruit only if all checks pass, in this order: the type is BULLET, m_7639_ is a
     * CrossBowmanEntity, its level's f_46443_ is false, and the integration is enabled. Otherwise
     * it returns null, so the config lookup runs only for matching bullets.
     */
    private static CrossBowmanEntity shooter(DamageSource source) {
        return source.m_276093_(BULLET)
                && source.m_7639_() instanceof CrossBowmanEntity recruit
                && !recruit.m_9236_().f_46443_
                && CompatConfig.isIntegrationEnabled(RecruitWeaponIntegration.THIRTY_YEARS_WAR)
                ? recruit
                : null;
    }
}
