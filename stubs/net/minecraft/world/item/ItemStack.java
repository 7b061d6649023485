/*
 * Stand-in for Minecraft's ItemStack: an item, a count and an optional tag that holds the damage
 * value and any other state; save and of make the round trip through a CompoundTag.
 */
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                ResourceLocation.m_135820_((String) saved.get("id"))), (Integer) saved.get("Count"));
        if (saved.get("tag") instanceof CompoundTag tag) {
            stack.tag = tag.copy();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag saved) {
        saved.put("id", BuiltInRegistries.f_257033_.m_7981_(item).toString());
        saved.put("Count", count);
        if (tag != null) {
            saved.put("tag", tag.copy());
        }
        return saved;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public int m_41773_() {
        return tag != null && tag.get("Damage") instanceof Integer damage ? damage : 0;
    }

    /**
     * Adds damage to a damageable stack; when it reaches the maximum, the breaking callback runs
     * and the stack loses one item.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (m_41619_() || item.getMaxDamage() <= 0) {
            return;
        }
        int damage = m_41773_() + amount;
        if (damage >= item.getMaxDamage()) {
            onBroken.accept(entity);
            count--;
            damage = 0;
        }
        m_41784_().put("Damage", damage);
    }
}
