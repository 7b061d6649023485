/*
 * Stand-in for the Recruits mod's CrossBowmanEntity: a recruit that fights with a crossbow and
 * picks up crossbows and arrows.
 */
package com.talhanation.recruits.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class CrossBowmanEntity extends AbstractRecruitEntity {
    private boolean shouldRanged;

    public CrossBowmanEntity(EntityType<? extends CrossBowmanEntity> type, Level level) {
        super(type, level);
    }

    public void setShouldRanged(boolean shouldRanged) {
        this.shouldRanged = shouldRanged;
    }

    @Override
    public boolean m_7243_(ItemStack stack) {
        return stack.m_41720_() instanceof CrossbowItem || stack.m_150930_(Items.f_42412_);
    }
}
