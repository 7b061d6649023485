/*
 * Game tests that check how Recruits crossbowmen use Thirty Years War firearms through the
 * boomstick adapter layer: optional-mod detection, physical cartridge reloading, the instant ray
 * shot, ally and owner protection, damage and config switches, and repeated combat firing. Most
 * tests build their fixtures with the private helpers at the end of the class: a crossbowman at
 * column x, a high-health target further along the same row, weapon stacks from the item registry,
 * and the adapter that production routing resolves for a stack. Every test except the first
 * returns early through absent(), so the suite also passes when the mod isn't installed. Tests
 * that change CompatConfig values put the old values back in a finally block, so later tests see
 * the settings they started with.
 */
package org.fenteren.recruits_use_boomsticks.gametest;

import com.talhanation.recruits.entities.CrossBowmanEntity;
import com.talhanation.recruits.entities.ai.RecruitRangedCrossbowAttackGoal;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

import org.fenteren.recruits_use_boomsticks.ai.RecruitBoomstickAttackGoal;
import org.fenteren.recruits_use_boomsticks.compat.BoomstickTransientStateRecovery;
import org.fenteren.recruits_use_boomsticks.compat.BoomstickWeaponAdapter;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponAdapters;
import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponIntegration;
import org.fenteren.recruits_use_boomsticks.compat.SupportedThirtyYearsWar;
import org.fenteren.recruits_use_boomsticks.config.CompatConfig;
import org.fenteren.recruits_use_boomsticks.event.ThirtyYearsWarShotEvents;

@GameTestHolder("recruits_use_boomsticks")
@PrefixGameTestTemplate(false)
public final class ThirtyYearsWarGameTests {
    private ThirtyYearsWarGameTests() { }

    @GameTest(m_177046_ = "empty")
    public static void optionalDependencyMatchesRuntimeProfile(GameTestHelper helper) {
        // The installed state has to match the system property that the chosen run profile sets,
        // so a profile that is supposed to include the mod fails loudly if the mod didn't load.
        boolean installed = ModList.get().isLoaded("thirtyyearswar");
        helper.m_246336_(installed == Boolean.getBoolean(
                "recruits_use_boomsticks.expectThirtyYearsWar"),
                "Thirty Years War installation must match the selected Gradle runtime profile");
        // Every supported id must be registered exactly when the mod is present. When it is
        // present, each id must also resolve to the Thirty Years War adapter, because adapter()
        // throws if no adapter claims the stack.
        for (String id : SupportedThirtyYearsWar.WEAPON_IDS) {
            boolean registered = BuiltInRegistries.f_257033_.m_7804_(ResourceLocation.m_135820_(id));
            helper.m_246336_(registered == installed,
                    "native firearm registration must match mod presence");
            if (installed) {
                helper.m_246336_(adapter(stack(id)).integration()
                        == RecruitWeaponIntegration.THIRTY_YEARS_WAR,
                        "each native firearm must resolve to exactly one adapter");
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void matchlockLoadsPhysicalCartridgeAndFiresNativeRay(GameTestHelper helper) {
        loadingAndShot(helper, "thirtyyearswar:baroque_matchlock_musket", true);
    }

    @GameTest(m_177046_ = "empty")
    public static void wheellockLoadsWithoutFlintAndFiresNativeRay(GameTestHelper helper) {
        loadingAndShot(helper, "thirtyyearswar:baroque_wheellock_pistol", false);
    }

    /**
     * Shared scenario for both firearms: check pickup, reload passively, interrupt and then finish
     * a reload, survive a save round trip, fire once and confirm the spent charge. With matchlock
     * true the weapon also needs and wears the flint stack in slot 7.
     */
    private static void loadingAndShot(GameTestHelper helper, String id, boolean matchlock) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        ItemStack weapon = stack(id);
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        helper.m_246336_(recruit.m_7243_(weapon) && recruit.m_7243_(cartridge(1)),
                "recruit pickup must recognize native firearm and paper cartridges");
        // An item is put in the off hand first so the later check can show that reloading leaves
        // an occupied off hand alone.
        recruit.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        recruit.getInventory().m_6836_(6, cartridge(2));
        recruit.getInventory().m_6836_(7, new ItemStack(Items.f_42409_));
        // The same flint stack object is kept so its wear can be read later, even after it is
        // taken out of slot 7 and put back.
        ItemStack flint = recruit.getInventory().m_8020_(7);
        // Matchlock branch: with slot 7 empty, both hasAmmo and consumeAmmo must fail, and the two
        // cartridges in slot 6 must still be there. The flint is then put back for the real
        // reload.
        if (matchlock) {
            recruit.getInventory().m_6836_(7, ItemStack.f_41583_);
            helper.m_277053_(adapter.hasAmmo(recruit, weapon, false),
                    "matchlock must refuse missing flint");
            helper.m_277053_(adapter.consumeAmmo(recruit, weapon, false),
                    "missing tool must spend nothing");
            helper.m_246336_(recruit.getInventory().m_8020_(6).m_41613_() == 2,
                    "failed reload must keep ammo");
            recruit.getInventory().m_6836_(7, flint);
        } else {
            // The wheellock branch takes the flint out entirely. The pistol must load without it,
            // and the detached stack's wear must stay at 0.
            recruit.getInventory().m_6836_(7, ItemStack.f_41583_);
        }
        RecruitBoomstickAttackGoal reload = RecruitBoomstickAttackGoal.passiveReload(recruit);
        helper.m_246336_(reload.m_8036_(), "supported gun must start passive reload");
        reload.m_8056_();
        // Running only half of reloadTicks and then stopping the goal simulates an interrupted
        // reload. No cartridge or flint wear may be spent, and the weapon must stay unloaded.
        for (int tick = 0; tick < adapter.reloadTicks(weapon) / 2; tick++) {
            reload.m_8037_();
        }
        reload.m_8041_();
        helper.m_277053_(adapter.isLoaded(weapon), "interrupted reload must not load a free cartridge");
        helper.m_246336_(recruit.getInventory().m_8020_(6).m_41613_() == 2
                && flint.m_41773_() == 0, "interruption must preserve both physical ammo and tool wear");
        reload.m_8056_();
        // The loop runs from 0 to reloadTicks + 2 inclusive, which is reloadTicks + 3 ticks, a
        // small margin past the reload length. A finished reload sets the native Charged tag and
        // takes slot 6 from 2 cartridges to 1.
        for (int tick = 0; tick <= adapter.reloadTicks(weapon) + 2; tick++) {
            reload.m_8037_();
        }
        reload.m_8041_();
        helper.m_246336_(adapter.isLoaded(weapon) && weapon.m_41783_().m_128471_("Charged"),
                "AI must commit the native Charged flag");
        helper.m_246336_(recruit.getInventory().m_8020_(6).m_41613_() == 1,
                "completed reload must spend exactly one physical cartridge");
        helper.m_246336_(flint.m_41773_() == (matchlock ? 1 : 0),
                "only matchlock wears the real flint");
        helper.m_246336_(recruit.m_21206_().m_150930_(Items.f_42740_),
                "reload must preserve occupied off hand");
        // The weapon is written to a new tag and rebuilt into a fresh stack to imitate a save and
        // load. It is then marked as reloading, and recover() must clear that flag while keeping
        // the charge that was already paid for.
        ItemStack saved = ItemStack.m_41712_(weapon.m_41739_(new CompoundTag()));
        recruit.m_8061_(EquipmentSlot.MAINHAND, saved);
        adapter.setReloading(saved, true);
        BoomstickTransientStateRecovery.recover(recruit);
        helper.m_246336_(adapter.isLoaded(saved) && !adapter.isReloading(saved),
                "save/load recovery must clear animation without deleting the paid charge");
        LivingEntity target = target(helper, 5);
        float health = target.m_21223_();
        // The shot is aimed at the centre of the target's bounding box. A ray shot reports fired
        // with zero projectiles spawned, lowers the target's health, clears the charge and adds
        // exactly one damage point to the weapon.
        BoomstickWeaponAdapter.ShotResult result = adapter.fire(recruit, saved,
                target.m_20191_().m_82399_());
        helper.m_246336_(result.fired() && result.projectilesSpawned() == 0,
                "native shot must be instant");
        helper.m_246336_(target.m_21223_() < health, "native ray must damage the aimed-at target");
        helper.m_277053_(adapter.isLoaded(saved), "native charge must be cleared after the shot");
        helper.m_246336_(saved.m_41773_() == 1, "NPC shot must wear the weapon once");
        // With the charge gone, a second shot has to report NOT_LOADED instead of firing.
        helper.m_246336_(adapter.fire(recruit, saved, target.m_20182_()).outcome()
                == BoomstickWeaponAdapter.ShotOutcome.NOT_LOADED, "spent cartridge cannot fire twice");
        helper.m_277053_(adapter.supportsProjectile(AbstractArrow.class),
                "hitscan must never claim vanilla arrows");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void paperCartridgeRequiredEvenWhenVanillaArrowsAreFree(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        ItemStack weapon = stack("thirtyyearswar:baroque_wheellock_pistol");
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        recruit.getInventory().m_6836_(6, new ItemStack(Items.f_42412_, 64));
        helper.m_277053_(adapter.hasAmmo(recruit, weapon, false),
                "free vanilla arrows cannot replace cartridges");
        helper.m_277053_(adapter.consumeAmmo(recruit, weapon, false),
                "wrong ammo must not load");
        recruit.getInventory().m_6836_(6, cartridge(1));
        helper.m_246336_(RecruitWeaponAdapters.production()
                        .findAmmo(recruit.getInventory().m_8020_(6)).orElseThrow() == adapter,
                "cartridge must have one unique owning adapter");
        helper.m_246336_(adapter.consumeAmmo(recruit, weapon, false),
                "physical cartridge must load");
        helper.m_246336_(recruit.getInventory().m_8020_(6).m_41619_(),
                "last cartridge must be consumed");
        helper.m_246336_(adapter.isLoaded(weapon), "consumed cartridge must load the gun");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void rejectedAimPreservesLoadedPayloadAndWeaponDurability(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        ItemStack weapon = stack("thirtyyearswar:baroque_wheellock_pistol");
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        adapter.setLoaded(weapon, true);
        for (Vec3 aim : new Vec3[] { null, new Vec3(Double.NaN, 0.0, 0.0),
                recruit.m_146892_(), recruit.m_146892_().m_82520_(1000.0, 0.0, 0.0) }) {
            helper.m_246336_(adapter.fire(recruit, weapon, aim).outcome()
                    == BoomstickWeaponAdapter.ShotOutcome.INVALID_TARGET,
                    "invalid aim must fail closed");
            helper.m_246336_(adapter.isLoaded(weapon) && weapon.m_41773_() == 0,
                    "rejected shot must preserve paid native charge and firearm durability");
        }
        // hasAmmo is called with the flag set and no cartridges in the inventory. It must still
        // succeed because the gun already holds a charge.
        helper.m_246336_(adapter.hasAmmo(recruit, weapon, true),
                "preloaded gun needs no spare supplies");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void nativeRayStopsAtSolidBlocks(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        LivingEntity target = target(helper, 5);
        ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        adapter.setLoaded(weapon, true);
        // Builds a 1x3x3 stone wall at x = 3, for y from 2 to 4 and z from 0 to 2. The wall sits
        // between the recruit at x = 1 and the target at x = 5, which both stand at y = 2, z = 1.
        for (int y = 2; y <= 4; y++) {
            for (int z = 0; z <= 2; z++) {
                helper.m_177245_(new BlockPos(3, y, z), Blocks.f_50069_);
            }
        }
        float health = target.m_21223_();
        // The shot still counts as fired and uses up the charge, but the target's health must not
        // change, because the ray stops at the wall.
        helper.m_246336_(adapter.fire(recruit, weapon, target.m_20191_().m_82399_()).fired(),
                "blocked shot still spends its loaded cartridge");
        helper.m_246336_(target.m_21223_() == health,
                "native ray must not shoot through the wall");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void nativeHitsPreserveArmorPiercingAndRestoreArmor(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        LivingEntity target = target(helper, 5);
        // The target is given 20 for this attribute. The expected damage is the adapter's
        // estimated volley damage run through CombatRules with 10 armor and 0 toughness, which is
        // half of 20 and matches the 50 percent penetration named in the message. The dealt damage
        // must be within 0.01 of that value, and the attribute must read 20 again afterwards.
        target.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
        BoomstickWeaponAdapter adapter = adapter(weapon);
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        adapter.setLoaded(weapon, true);
        float before = target.m_21223_();
        helper.m_246336_(adapter.fire(recruit, weapon, target.m_20191_().m_82399_()).fired(),
                "shot must fire");
        float raw = (float) adapter.estimatedVolleyDamage(weapon);
        float expected = CombatRules.m_19272_(raw, 10.0F, 0.0F);
        helper.m_246336_(Math.abs((before - target.m_21223_()) - expected) < 0.01,
                "musket must use native 50 percent armor penetration");
        helper.m_246336_(target.m_21230_() == 20,
                "temporary armor modifier must be removed after damage");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void hitscanProtectsAlliesAndOwnerWithoutChangingPlayerShots(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        // The ally stands at x = 3, between the recruit at x = 1 and the target column. Both
        // recruits get the same owner so the shot event handler treats them as allies.
        CrossBowmanEntity ally = recruit(helper, 3);
        Player owner = helper.m_177368_();
        recruit.setOwnerUUID(Optional.of(owner.m_20148_()));
        ally.setOwnerUUID(Optional.of(owner.m_20148_()));
        // Attack events built with a bullet damage source from the recruit must be cancelled for
        // the ally and for the owner. The same kind of bullet from the owner player must not be
        // cancelled, so player shots keep their own behaviour.
        DamageSource source = bullet(helper, recruit);
        LivingAttackEvent alliedHit = new LivingAttackEvent(ally, source, 18.0F);
        ThirtyYearsWarShotEvents.onAttack(alliedHit);
        helper.m_246336_(alliedHit.isCanceled(), "same-owner recruit must be protected");
        LivingAttackEvent ownerHit = new LivingAttackEvent(owner, source, 18.0F);
        ThirtyYearsWarShotEvents.onAttack(ownerHit);
        helper.m_246336_(ownerHit.isCanceled(), "recruit owner must be protected");
        LivingAttackEvent playerHit = new LivingAttackEvent(ally, bullet(helper, owner), 18.0F);
        ThirtyYearsWarShotEvents.onAttack(playerHit);
        helper.m_277053_(playerHit.isCanceled(), "native player bullets must remain unchanged");

        ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        BoomstickWeaponAdapter adapter = adapter(weapon);
        adapter.setLoaded(weapon, true);
        float before = ally.m_21223_();
        // Aiming straight at an ally makes the adapter hold fire with INVALID_TARGET. The ally's
        // health, the charge and the weapon's durability all stay as they were.
        helper.m_246336_(adapter.fire(recruit, weapon, ally.m_20191_().m_82399_()).outcome()
                == BoomstickWeaponAdapter.ShotOutcome.INVALID_TARGET,
                "an ally in the ray must hold fire");
        helper.m_246336_(ally.m_21223_() == before && adapter.isLoaded(weapon)
                        && weapon.m_41773_() == 0,
                "held fire must neither injure the ally nor spend the charge or durability");

        // A horse is spawned and the recruit is mounted on it, which lets the test check that a
        // bullet aimed at the recruit's own mount is cancelled too.
        LivingEntity horse = helper.m_177321_(EntityType.f_20457_, 1, 2, 3);
        helper.m_246336_(recruit.m_7998_(horse, true), "test recruit must mount");
        LivingAttackEvent mountHit = new LivingAttackEvent(horse, source, 18.0F);
        ThirtyYearsWarShotEvents.onAttack(mountHit);
        helper.m_246336_(mountHit.isCanceled(), "the recruit's own mount must be protected");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void allyInFrontRankHoldsFireUntilTheRayClears(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        CrossBowmanEntity frontRank = recruit(helper, 3);
        Player owner = helper.m_177368_();
        recruit.setOwnerUUID(Optional.of(owner.m_20148_()));
        frontRank.setOwnerUUID(Optional.of(owner.m_20148_()));
        LivingEntity enemy = target(helper, 5);
        ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        BoomstickWeaponAdapter adapter = adapter(weapon);
        adapter.setLoaded(weapon, true);
        // The aim point is at one third of the enemy's height. From the rear recruit at x = 1,
        // that ray passes through the front-rank recruit at x = 3.
        Vec3 aim = new Vec3(enemy.m_20185_(), enemy.m_20227_(1.0 / 3.0), enemy.m_20189_());
        helper.m_246336_(adapter.fire(recruit, weapon, aim).outcome()
                == BoomstickWeaponAdapter.ShotOutcome.INVALID_TARGET,
                "rear rank must not shoot into the front rank");
        // The enemy still has 100 health, the value target() set, and the charge is kept. That
        // proves nothing was spent or dealt while the front rank was in the way.
        helper.m_246336_(adapter.isLoaded(weapon) && enemy.m_21223_() == 100.0F,
                "a blocked rank keeps its cartridge for a clear shot");
        // The front rank is moved 3 blocks along z, from z = 1 to z = 4, out of the ray. The same
        // charge must then fire and hit the enemy.
        frontRank.m_6034_(frontRank.m_20185_(), frontRank.m_20186_(), frontRank.m_20189_() + 3.0);
        helper.m_246336_(adapter.fire(recruit, weapon, aim).fired()
                        && enemy.m_21223_() < 100.0F,
                "once the ray is clear the same charge must hit the enemy");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void recruitsCrossbowGoalCannotChargeNativeGuns(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        // isCrossbow is a private static method of the Recruits goal, so reflection is needed to
        // reach it. It must accept a vanilla crossbow and reject every native gun. After the
        // integration is switched off it must accept the pistol again, meaning Recruits handles it
        // as before.
        boolean enabled = CompatConfig.THIRTY_YEARS_WAR_ENABLED.get();
        try {
            Method isCrossbow = RecruitRangedCrossbowAttackGoal.class
                    .getDeclaredMethod("isCrossbow", ItemStack.class);
            isCrossbow.setAccessible(true);
            helper.m_246336_((Boolean) isCrossbow.invoke(null, new ItemStack(Items.f_42717_)),
                    "a vanilla crossbow must stay Recruits' own weapon");
            for (String id : SupportedThirtyYearsWar.WEAPON_IDS) {
                helper.m_277053_((Boolean) isCrossbow.invoke(null, stack(id)),
                        "Recruits must not charge a native gun through CrossbowItem.setCharged");
            }
            CompatConfig.THIRTY_YEARS_WAR_ENABLED.set(false);
            helper.m_246336_((Boolean) isCrossbow.invoke(
                    null, stack("thirtyyearswar:baroque_wheellock_pistol")),
                    "a disabled integration must leave Recruits' handling untouched");
        } catch (ReflectiveOperationException exception) {
            // Reflection failures are rethrown unchecked, which makes the test error out instead
            // of passing without its checks.
            throw new IllegalStateException(exception);
        } finally {
            // The integration switch is put back even when a check or the reflection call throws.
            CompatConfig.THIRTY_YEARS_WAR_ENABLED.set(enabled);
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void combatEngagesInsideTheNativeEyeRay(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        ItemStack pistol = stack("thirtyyearswar:baroque_wheellock_pistol");
        BoomstickWeaponAdapter adapter = adapter(pistol);
        // Exact values are pinned with a shared range of 45: 37 for the pistol and 45 for the
        // musket, which the shared range caps. Any change to how effectiveRange reduces or caps
        // reach will show up here.
        helper.m_246336_(adapter.effectiveRange(pistol, 45.0) == 37.0,
                "40-block pistol must engage only where its eye ray reaches the aimed point");
        helper.m_246336_(adapter.effectiveRange(
                        stack("thirtyyearswar:baroque_matchlock_musket"), 45.0) == 45.0,
                "80-block musket stays capped by the shared combat range");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void simultaneousNativeBulletsHonorHurtCooldownSetting(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        boolean previous = CompatConfig.PROJECTILES_IGNORE_HURT_COOLDOWN.get();
        try {
            CrossBowmanEntity recruit = recruit(helper, 1);
            LivingEntity target = target(helper, 5);
            ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
            BoomstickWeaponAdapter adapter = adapter(weapon);
            recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);

            // With the setting on, two shots in the same tick must each deal
            // estimatedVolleyDamage, so health ends at 100 minus twice that damage.
            CompatConfig.PROJECTILES_IGNORE_HURT_COOLDOWN.set(true);
            for (int shot = 0; shot < 2; shot++) {
                adapter.setLoaded(weapon, true);
                helper.m_246336_(adapter.fire(recruit, weapon, target.m_20191_().m_82399_()).fired(),
                        "preloaded native ray must fire");
            }
            float expected = (float) (100.0 - 2.0 * adapter.estimatedVolleyDamage(weapon));
            helper.m_246336_(Math.abs(target.m_21223_() - expected) < 0.01,
                    "both same-tick native bullets must deal their configured damage");

            // With the setting off, the third shot still fires and spends its charge, but the
            // target must still be at that same health, because the post-hit cooldown blocks the
            // damage.
            CompatConfig.PROJECTILES_IGNORE_HURT_COOLDOWN.set(false);
            adapter.setLoaded(weapon, true);
            helper.m_246336_(adapter.fire(recruit, weapon, target.m_20191_().m_82399_()).fired(),
                    "cooldown-protected shot must still spend its charge");
            helper.m_246336_(Math.abs(target.m_21223_() - expected) < 0.01,
                    "disabling the setting must retain native post-hit invulnerability");
        } finally {
            CompatConfig.PROJECTILES_IGNORE_HURT_COOLDOWN.set(previous);
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void damageSettingsAndKillSwitchApplyOnlyToRecruitBullets(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        boolean enabled = CompatConfig.THIRTY_YEARS_WAR_ENABLED.get();
        boolean global = CompatConfig.ENABLED.get();
        double multiplier = CompatConfig.THIRTY_YEARS_WAR_DAMAGE_MULTIPLIER.get();
        try {
            CrossBowmanEntity recruit = recruit(helper, 1);
            LivingEntity target = target(helper, 5);
            ItemStack weapon = stack("thirtyyearswar:baroque_wheellock_pistol");
            BoomstickWeaponAdapter adapter = adapter(weapon);
            // A multiplier of 2.0 must double an 18-point recruit bullet to 36 in onHurt. An
            // 18-point bullet from the helper player must stay 18.
            CompatConfig.THIRTY_YEARS_WAR_DAMAGE_MULTIPLIER.set(2.0);
            LivingHurtEvent event = new LivingHurtEvent(
                    target, bullet(helper, recruit), 18.0F);
            ThirtyYearsWarShotEvents.onHurt(event);
            helper.m_246336_(event.getAmount() == 36.0F,
                    "local damage multiplier must apply once to recruit ray");
            LivingHurtEvent playerHurt = new LivingHurtEvent(
                    target, bullet(helper, helper.m_177368_()), 18.0F);
            ThirtyYearsWarShotEvents.onHurt(playerHurt);
            helper.m_246336_(playerHurt.getAmount() == 18.0F, "player damage must remain native");

            adapter.setLoaded(weapon, true);
            // The first pass turns off only the local integration switch, and the second pass
            // turns off only the global one. Either switch alone must empty findEnabled, make fire
            // return INVALID_WEAPON, and leave the loaded charge alone.
            for (boolean localSwitch : new boolean[] { true, false }) {
                CompatConfig.THIRTY_YEARS_WAR_ENABLED.set(!localSwitch);
                CompatConfig.ENABLED.set(localSwitch);
                helper.m_246336_(RecruitWeaponAdapters.production().findEnabled(weapon).isEmpty(),
                        "global and local kill switches must suppress weapon routing");
                helper.m_246336_(adapter.fire(recruit, weapon, target.m_20182_()).outcome()
                        == BoomstickWeaponAdapter.ShotOutcome.INVALID_WEAPON,
                        "disabled integration must refuse firing");
                helper.m_246336_(adapter.isLoaded(weapon), "disabled shot must keep its paid charge");
            }
        } finally {
            CompatConfig.THIRTY_YEARS_WAR_ENABLED.set(enabled);
            CompatConfig.ENABLED.set(global);
            CompatConfig.THIRTY_YEARS_WAR_DAMAGE_MULTIPLIER.set(multiplier);
        }
        helper.m_177412_();
    }

    /**
     * Runs the full combat goal over many ticks, so it gets its own larger settings in the
     * annotation. The test finishes from inside the per-tick callback.
     */
    @GameTest(m_177046_ = "empty", m_177042_ = 400,
            m_177043_ = "thirtyYearsWarCombat")
    public static void recruitCombatReloadsAndFiresRepeatedly(GameTestHelper helper) {
        if (absent(helper)) {
            return;
        }
        CrossBowmanEntity recruit = recruit(helper, 1);
        LivingEntity target = target(helper, 5);
        ItemStack weapon = stack("thirtyyearswar:baroque_matchlock_musket");
        recruit.m_8061_(EquipmentSlot.MAINHAND, weapon);
        // Four cartridges plus flint are placed so the unloaded musket can reload several times.
        recruit.getInventory().m_6836_(6, cartridge(4));
        recruit.getInventory().m_6836_(7, new ItemStack(Items.f_42409_));
        recruit.m_6710_(target);
        RecruitBoomstickAttackGoal goal = new RecruitBoomstickAttackGoal(recruit, 1.0);
        helper.m_246336_(goal.m_8036_(), "shared combat AI must accept native musket");
        goal.m_8056_();
        // A one-element array holds the shot count, because the lambda can't reassign a local
        // variable. Since each NPC shot adds one durability damage point, the weapon's damage
        // value is used as the count of shots so far.
        int[] observedShots = { 0 };
        Vec3 targetPosition = target.m_20182_();
        helper.m_177423_(() -> {
            // On every pass the target is moved back to its start position, given 100 health and
            // given the recruit as its attacker's target again. That way each new shot can be
            // checked on its own.
            target.m_146884_(targetPosition);
            target.m_21153_(100.0F);
            target.f_19802_ = 0;
            recruit.m_6710_(target);
            goal.m_8037_();
            // Whenever the damage count goes up, the new shot must have lowered the target below
            // 100 and recorded the recruit as the attacker.
            if (weapon.m_41773_() > observedShots[0]) {
                observedShots[0] = weapon.m_41773_();
                helper.m_246336_(target.m_21223_() < 100.0F
                                && target.m_21188_() == recruit,
                        "each combat AI shot must damage its assigned target as the recruit");
            }
            // After two shots, two full reloads have happened, so slot 6 must have dropped from 4
            // cartridges to 2 before the test ends.
            if (weapon.m_41773_() >= 2) {
                goal.m_8041_();
                helper.m_246336_(recruit.getInventory().m_8020_(6).m_41613_() == 2,
                        "two completed reloads must spend two cartridges");
                helper.m_177412_();
            }
        });
    }

    /**
     * When the mod is missing this ends the current test as a pass and returns true, so the caller
     * stops before it touches unregistered items.
     */
    private static boolean absent(GameTestHelper helper) {
        if (!ModList.get().isLoaded("thirtyyearswar")) {
            helper.m_177412_();
            return true;
        }
        return false;
    }

    /**
     * Uses the production adapter lookup. It throws if no adapter claims the stack, which makes a
     * missing routing fail the test.
     */
    private static BoomstickWeaponAdapter adapter(ItemStack weapon) {
        return RecruitWeaponAdapters.production().find(weapon).orElseThrow();
    }

    private static ItemStack stack(String id) {
        // The id goes through the item registry, so these stacks only hold the real firearms when
        // the mod is loaded.
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(id)));
    }

    private static ItemStack cartridge(int count) {
        ItemStack stack = stack("thirtyyearswar:paper_cartridge");
        stack.m_41764_(count);
        return stack;
    }

    /**
     * Spawns a Recruits crossbowman at (x, 2, 1) and switches on ranged mode. Tests put one at x =
     * 1 as the shooter and at x = 3 as an ally or front rank.
     */
    private static CrossBowmanEntity recruit(GameTestHelper helper, int x) {
        EntityType<CrossBowmanEntity> type = (EntityType<CrossBowmanEntity>) ForgeRegistries.ENTITY_TYPES.getValue(
                ResourceLocation.m_135820_("recruits:crossbowman"));
        CrossBowmanEntity recruit = helper.m_177321_(type, x, 2, 1);
        recruit.m_20242_(true);
        recruit.setShouldRanged(true);
        return recruit;
    }

    /**
     * Spawns the target mob at (x, 2, 1), sets the first attribute to 100 and the second to 0, and
     * sets health to 100. Tests compare health against 100.0 directly, so they depend on these
     * values.
     */
    private static LivingEntity target(GameTestHelper helper, int x) {
        LivingEntity target = helper.m_177321_(EntityType.f_20458_, x, 2, 1);
        target.m_20242_(true);
        target.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        target.m_21051_(Attributes.f_22284_).m_22100_(0.0);
        target.m_21153_(100.0F);
        return target;
    }

    /**
     * Builds a damage source of the mod's BULLET type with the given shooter as the attacker. It
     * is used to fire attack and hurt events at ThirtyYearsWarShotEvents directly.
     */
    private static DamageSource bullet(GameTestHelper helper, LivingEntity shooter) {
        return new DamageSource(helper.m_177100_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ThirtyYearsWarShotEvents.BULLET), shooter);
    }
}
