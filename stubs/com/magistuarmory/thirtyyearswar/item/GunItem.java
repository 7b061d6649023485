/*
 * Stand-in for the Thirty Years War mod's GunItem: a crossbow-like item whose charge is the
 * "Charged" tag, and whose shot is a hitscan from the shooter's eye along its view, stopped by
 * solid blocks, that hurts the first living entity met with bullet damage, at half its armor.
 */
package com.magistuarmory.thirtyyearswar.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class GunItem extends CrossbowItem {
    public static final ResourceKey<DamageType> BULLET = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("thirtyyearswar", "bullet"));
    public final Config config;
    public final MechanismType mechanismType;
    private final int reloadTicks;

    public GunItem(MechanismType mechanismType, Config config, int reloadTicks, int maxDamage) {
        super(maxDamage);
        this.mechanismType = mechanismType;
        this.config = config;
        this.reloadTicks = reloadTicks;
    }

    public int getReloadTicks() {
        return reloadTicks;
    }

    public void performShooting(ItemStack stack, Level level, LivingEntity shooter) {
        double pitch = Math.toRadians(shooter.m_146909_());
        double yaw = Math.toRadians(-shooter.m_146908_());
        Vec3 view = new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch),
                Math.cos(yaw) * Math.cos(pitch));
        Vec3 eye = shooter.m_146892_();
        Vec3 end = level.m_45547_(new ClipContext(eye, eye.m_82549_(view.m_82490_(config.range)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter)).m_82450_();
        EntityHitResult hit = ProjectileUtil.m_37287_(shooter, eye, end,
                shooter.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0D),
                entity -> entity != shooter && entity.m_6087_(), eye.m_82557_(end));
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            AttributeInstance armor = target.m_21051_(Attributes.f_22284_);
            double fullArmor = armor.getValue();
            armor.m_22100_(fullArmor / 2.0D);
            try {
                target.hurt(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(BULLET), shooter), config.damage);
            } finally {
                armor.m_22100_(fullArmor);
            }
        }
    }

    public enum MechanismType {
        MATCHLOCK,
        WHEELLOCK
    }

    public static final class Config {
        public boolean enabled = true;
        public double range;
        public double spread;
        public float damage;
        public int cooldownTicks;

        public Config(double range, double spread, float damage, int cooldownTicks) {
            this.range = range;
            this.spread = spread;
            this.damage = damage;
            this.cooldownTicks = cooldownTicks;
        }
    }
}
