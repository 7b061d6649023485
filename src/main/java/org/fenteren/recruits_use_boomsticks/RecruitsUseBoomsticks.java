/*
 * The mod class Forge constructs on load; it registers CompatConfig as the common config. As a
 * Forge-bus subscriber it also readies each crossbowman that joins a server level: whatever a save
 * left of a reload or shot is cleared, and the recruit gets the boomstick combat and passive
 * reload goals.
 */
package org.fenteren.recruits_use_boomsticks;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.fenteren.recruits_use_boomsticks.ai.RecruitBoomstickAttackGoal;
import org.fenteren.recruits_use_boomsticks.compat.BoomstickTransientStateRecovery;
import org.fenteren.recruits_use_boomsticks.config.CompatConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(RecruitsUseBoomsticks.MOD_ID)
@Mod.EventBusSubscriber(modid = RecruitsUseBoomsticks.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RecruitsUseBoomsticks {
    public static final String MOD_ID = "recruits_use_boomsticks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public RecruitsUseBoomsticks() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CompatConfig.SPEC);
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof CrossBowmanEntity recruit) {
            BoomstickTransientStateRecovery.recover(recruit);
            recruit.f_21345_.m_25352_(0, new RecruitBoomstickAttackGoal(recruit, 1.0D));
            recruit.f_21345_.m_25352_(1, RecruitBoomstickAttackGoal.passiveReload(recruit));
        }
    }
}
