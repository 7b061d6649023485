/*
 * The mod's common settings: a global switch, the Thirty Years War switch, a damage multiplier for
 * recruits' Thirty Years War bullets, and whether those bullets skip the target's post-hit
 * cooldown.
 */
package org.fenteren.recruits_use_boomsticks.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.fenteren.recruits_use_boomsticks.compat.RecruitWeaponIntegration;

public final class CompatConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Lets recruits use the firearms of supported mods.")
            .define("enabled", true);
    public static final ForgeConfigSpec.BooleanValue THIRTY_YEARS_WAR_ENABLED = BUILDER
            .comment("Lets crossbowmen use Thirty Years War firearms.")
            .define("thirtyYearsWarEnabled", true);
    public static final ForgeConfigSpec.DoubleValue THIRTY_YEARS_WAR_DAMAGE_MULTIPLIER = BUILDER
            .comment("Multiplies the damage of recruits' Thirty Years War bullets; 1.0 leaves the "
                    + "damage as that mod configures it.")
            .defineInRange("thirtyYearsWarDamageMultiplier", 1.0D, 0.0D, 100.0D);
    public static final ForgeConfigSpec.BooleanValue PROJECTILES_IGNORE_HURT_COOLDOWN = BUILDER
            .comment("Lets every recruit bullet of a volley hurt its target, instead of only the "
                    + "first one before the target's post-hit cooldown.")
            .define("projectilesIgnoreHurtCooldown", true);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private CompatConfig() {
    }

    /**
     * True only while the global switch and the integration's own switch are on. Only the Thirty
     * Years War integration has a switch, so the others read as off.
     */
    public static boolean isIntegrationEnabled(RecruitWeaponIntegration integration) {
        return ENABLED.get() && integration == RecruitWeaponIntegration.THIRTY_YEARS_WAR
                && THIRTY_YEARS_WAR_ENABLED.get();
    }
}
