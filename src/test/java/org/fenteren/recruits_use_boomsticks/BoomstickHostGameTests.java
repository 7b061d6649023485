/*
 * Game tests of what the host hands the mod: a crossbowman joining a level, the combat goal's
 * timing, and the client model posing a reloading recruit. They run in the stand-in game-test
 * server beside the mod's own.
 */
package org.fenteren.recruits_use_boomsticks;

import com.talhanation.recruits.entities.CrossBowmanEntity;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

import org.fenteren.recruits_use_boomsticks.ai.RecruitBoomstickAttackGoal;
import org.fenteren.recruits_use_boomsticks.compat.BoomstickWeaponAdapter;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;
import org.fenteren.recruits_use_boomsticks.compat.SupportedThirtyYearsWar;

@GameTestHolder("recruits_use_boomsticks")
@PrefixGameTestTemplate(false)
public final class BoomstickHostGameTests {
    private BoomstickHostGameTests() { }

    /**
     * Without Thirty Years War the weapon stays empty, no adapter claims it, and the second check
     * is skipped, so only the goal count is tested.
     */
    @GameTest(m_177046_ = "empty")
    public static void joiningCrossbowmanGetsGoalsAndLosesStaleReload(GameTestHelper helper)
            throws ReflectiveOperationException {
        // The recruit is created but not yet in the level, so the join event first fires at
        // addFreshEntity, after the weapon is in hand.
        CrossBowmanEntity recruit = crossbowman(helper);
        ItemStack weapon = ItemStack.f_41583_;
        if (ModList.get().isLoaded(SupportedThirtyYearsWar.MOD_ID)) {
            weapon = item(SupportedThirtyYearsWar.MATCHLOCK_MUSKET_ID);
            BoomstickWeaponAdapter adapter = adapter(weapon);
            // A paid charge together with a reloading flag is the state a save could leave;
            // joining should keep the first and drop the second.
            adapter.setLoaded(weapon, true);
            adapter.setReloading(weapon, true);
        }
        // onJoinLevel reads the main hand during the join, so equipping after addFreshEntity would
        // leave recover nothing to clear.
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        helper.m_177100_().addFreshEntity(recruit);
        // GoalSelector keeps its goals private, so reflection is the only way to count what
        // onJoinLevel added.
        Field goals = GoalSelector.class.getDeclaredField("goals");
        goals.setAccessible(true);
        // Exactly two means the join ran once and added both the combat and the passive reload
        // goal; a second join would show four.
        helper.m_246336_(((Map<?, ?>) goals.get(recruit.f_21345_)).keySet().stream()
                .filter(RecruitBoomstickAttackGoal.class::isInstance).count() == 2,
                "a joining crossbowman must get the combat and the passive reload goal");
        // The check reads the stack the recruit holds after joining and runs only when an adapter
        // claims it.
        RecruitWeaponAdapters.production().find(weapon).ifPresent(adapter -> helper.m_246336_(
                adapter.isLoaded(recruit.m_21205_()) && !adapter.isReloading(recruit.m_21205_()),
                "joining must clear a stale reload and keep the paid charge"));
        // m_177412_ marks the test as passed.
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void reloadPoseFollowsTheReloadTime(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = crossbowman(helper);
        ItemStack weapon = item(SupportedThirtyYearsWar.WHEELLOCK_PISTOL_ID);
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        adapter.setReloading(weapon, true);
        int reloadTicks = adapter.reloadTicks(weapon);
        // The expected values move linearly from the start pose to the end pose: halfway, yRot is
        // (0.40 + 0.85) / 2 = 0.625, and xRot goes from -(π/2 - 0.6) = -0.97079635 toward -π/2.
        HumanoidModel model = new HumanoidModel();
        // A right-handed recruit holds with the right arm and pulls with the left; the pose starts
        // at the first age seen, is halfway after half the reload time and stays at its end after it.
        float[][] expected = { { 0.40F, -0.97079635F }, { 0.625F, -1.2708445F },
                { 0.85F, -(float) Math.PI / 2.0F }, { 0.85F, -(float) Math.PI / 2.0F } };
        // The first age, 100, is where the pose starts; at 100 + 3 * reloadTicks the share would
        // be 3, which is clamped to 1, so the last two rows match.
        float[] ages = { 100.0F, 100.0F + reloadTicks / 2.0F, 100.0F + reloadTicks, 100.0F + 3 * reloadTicks };
        for (int i = 0; i < ages.length; i++) {
            model.setupAnim(recruit, 0.0F, 0.0F, ages[i], 0.0F, 0.0F);
            helper.m_246336_(Math.abs(model.f_102812_.f_104204_ - expected[i][0]) < 1.0E-4F
                    && Math.abs(model.f_102812_.f_104203_ - expected[i][1]) < 1.0E-4F,
                    "the pulling arm must follow the reload time at age " + ages[i]);
            helper.m_246336_(model.f_102811_.f_104204_ == -0.8F
                    && model.f_102811_.f_104203_ == -0.97079635F, "the holding arm keeps its pose");
        }
        // With the flag off, 0.0 on both arms shows that the model's own pose is left unchanged.
        adapter.setReloading(weapon, false);
        model.setupAnim(recruit, 0.0F, 0.0F, 500.0F, 0.0F, 0.0F);
        helper.m_246336_(model.f_102812_.f_104204_ == 0.0F && model.f_102811_.f_104203_ == 0.0F,
                "a weapon that is not reloading leaves the model's own pose");
        // Had the old start at age 100 been kept, age 600 would give the clamped end value 0.85
        // rather than the start value 0.40.
        adapter.setReloading(weapon, true);
        model.setupAnim(recruit, 0.0F, 0.0F, 600.0F, 0.0F, 0.0F);
        helper.m_246336_(model.f_102812_.f_104204_ == 0.40F, "a new reload poses from its start again");
        helper.m_177412_();
    }

    /**
     * The weapon's damage value is used as a shot count here: each shot is expected to add one to
     * it.
     */
    @GameTest(m_177046_ = "empty")
    public static void combatGoalKeepsItsRangeCooldownAndReloadTime(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = helper.m_177321_(crossbowmanType(), 1, 2, 1);
        ItemStack weapon = item(SupportedThirtyYearsWar.WHEELLOCK_PISTOL_ID);
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        // Slot 6 gets one paper cartridge, so hasAmmo lets the goal run and consumeAmmo has
        // something to spend for the reload later on.
        recruit.getInventory().m_6836_(6, item(SupportedThirtyYearsWar.PAPER_CARTRIDGE_ID));
        // 39 blocks away the target is inside the pistol's 40-block reach but beyond where it engages.
        Mob target = helper.m_177321_(EntityType.f_20458_, 40, 2, 1);
        recruit.m_6710_(target);
        // The weapon starts loaded, so the first shot needs no reload.
        adapter.setLoaded(weapon, true);
        RecruitBoomstickAttackGoal goal = new RecruitBoomstickAttackGoal(recruit, 1.0D);
        goal.m_8056_();
        // cooldown is 0 and the weapon is loaded, so no reload starts; the target is out of range,
        // so the recruit moves toward it and does not fire.
        goal.m_8037_();
        helper.m_246336_(weapon.m_41773_() == 0, "a target beyond the effective range must not be shot");
        target.m_6034_(5.5D, 2.0D, 1.5D);
        // This tick fires and sets cooldown to cooldownTicks; each of the next cooldownTicks ticks
        // only counts it down to 0, since the else-if reload branch is skipped while cooldown > 0.
        goal.m_8037_();
        for (int tick = 0; tick < adapter.cooldownTicks(weapon); tick++) {
            goal.m_8037_();
        }
        helper.m_246336_(weapon.m_41773_() == 1 && !adapter.isReloading(weapon),
                "after a shot the goal must wait the cooldown before reloading");
        // The reload counts up only to reloadTicks / 2, which is below reloadTicks, so consumeAmmo
        // is never reached.
        for (int tick = 0; tick < adapter.reloadTicks(weapon) / 2; tick++) {
            goal.m_8037_();
        }
        // m_8041_ clears the reloading flag; the weapon was never loaded, so both flags must now
        // be false.
        goal.m_8041_();
        helper.m_277053_(adapter.isReloading(weapon) || adapter.isLoaded(weapon),
                "a stopped reload must be dropped");
        goal.m_8056_();
        // reload sees no reloading flag and resets reloadTime to 0, so these reloadTicks - 1 ticks
        // leave it one short of loading.
        for (int tick = 1; tick < adapter.reloadTicks(weapon); tick++) {
            goal.m_8037_();
        }
        helper.m_246336_(weapon.m_41773_() == 1, "a restarted reload must take its whole time");
        // On this tick reloadTime reaches reloadTicks, consumeAmmo loads the weapon, and the same
        // tick fires, because cooldown is already 0.
        goal.m_8037_();
        helper.m_246336_(weapon.m_41773_() == 2, "the reloaded gun must fire again");
        helper.m_177412_();
    }

    @SuppressWarnings("unchecked")
    private static EntityType<CrossBowmanEntity> crossbowmanType() {
        // The registry hands back a wildcard type, hence the unchecked cast.
        return (EntityType<CrossBowmanEntity>) ForgeRegistries.ENTITY_TYPES
                .getValue(ResourceLocation.m_135820_("recruits:crossbowman"));
    }

    private static CrossBowmanEntity crossbowman(GameTestHelper helper) {
        return crossbowmanType().create(helper.m_177100_());
    }

    /**
     * Ends the test as a pass when Thirty Years War is not installed.
     */
    private static boolean absent(GameTestHelper helper) {
        if (!ModList.get().isLoaded(SupportedThirtyYearsWar.MOD_ID)) {
            helper.m_177412_();
            return true;
        }
        return false;
    }

    private static BoomstickWeaponAdapter adapter(ItemStack weapon) {
        // orElseThrow fails the test when no adapter claims the stack, so callers first check that
        // Thirty Years War is loaded.
        return RecruitWeaponAdapters.production().find(weapon).orElseThrow();
    }

    private static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(id)));
    }
}
