/*
 * Stand-in for Forge's LivingHurtEvent: a hit got through; listeners may change its amount before
 * armor applies.
 */
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity, source, amount);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
