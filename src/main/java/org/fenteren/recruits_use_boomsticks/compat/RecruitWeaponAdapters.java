/*
 * Routes a stack to the adapter that handles it. The production registry holds the Thirty Years
 * War adapter only when that mod is loaded, so none of its classes is touched when it is absent.
 */
package org.fenteren.recruits_use_boomsticks.compat;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.fenteren.recruits_use_boomsticks.config.CompatConfig;

public final class RecruitWeaponAdapters {
    private final List<BoomstickWeaponAdapter> adapters;

    private RecruitWeaponAdapters(List<BoomstickWeaponAdapter> adapters) {
        this.adapters = adapters;
    }

    /**
     * The registry the mod runs with, built once on first use.
     */
    public static RecruitWeaponAdapters production() {
        return Production.INSTANCE;
    }

    /**
     * The adapter that supports the weapon stack.
     */
    public Optional<BoomstickWeaponAdapter> find(ItemStack weapon) {
        return adapters.stream().filter(adapter -> adapter.supports(weapon)).findFirst();
    }

    /**
     * The same as find, but only while the adapter's integration is enabled.
     */
    public Optional<BoomstickWeaponAdapter> findEnabled(ItemStack weapon) {
        return find(weapon).filter(adapter -> CompatConfig.isIntegrationEnabled(adapter.integration()));
    }

    /**
     * The adapter that owns the ammunition stack.
     */
    public Optional<BoomstickWeaponAdapter> findAmmo(ItemStack ammo) {
        return adapters.stream().filter(adapter -> adapter.supportsAmmo(ammo)).findFirst();
    }

    private static final class Production {
        static final RecruitWeaponAdapters INSTANCE = new RecruitWeaponAdapters(
                ModList.get().isLoaded(SupportedThirtyYearsWar.MOD_ID)
                        ? List.of(ThirtyYearsWarAdapter.INSTANCE) : List.of());
    }
}
