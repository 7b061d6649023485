/*
 * Stand-in for the Recruits mod's crossbow attack goal: only its check of which weapons it charges
 * as crossbows.
 */
package com.talhanation.recruits.entities.ai;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

public class RecruitRangedCrossbowAttackGoal {
    private static boolean isCrossbow(ItemStack stack) {
        return stack.m_41720_() instanceof CrossbowItem;
    }
}
