/*
 * Stand-in for the Recruits mod's AbstractRecruitEntity: a mob with an owner and an inventory whose
 * first six slots hold its equipment (armor, off hand, main hand).
 */
package com.talhanation.recruits.entities;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractRecruitEntity extends Mob {
    private static final List<EquipmentSlot> SLOTS = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND, EquipmentSlot.MAINHAND);
    private final SimpleContainer inventory = new SimpleContainer(15);
    private UUID ownerUUID;

    protected AbstractRecruitEntity(EntityType<? extends AbstractRecruitEntity> type, Level level) {
        super(type, level);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    public EquipmentSlot getEquipmentSlotIndex(int slot) {
        return slot < SLOTS.size() ? SLOTS.get(slot) : null;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.m_8020_(SLOTS.indexOf(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(SLOTS.indexOf(slot), stack);
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(Optional<UUID> owner) {
        this.ownerUUID = owner.orElse(null);
    }
}
