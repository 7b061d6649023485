/*
 * Stand-in for Minecraft's LivingEntity: health, attributes, equipment and how a hit is taken, in
 * Forge's order: the attack event, the post-hit cooldown, the hurt event, then armor.
 */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health stays between zero and the max-health attribute, and armor is read from the armor
 * attribute.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, (float) m_21051_(Attributes.f_22276_).getValue()));
    }

    public int m_21230_() {
        return (int) Math.floor(m_21051_(Attributes.f_22284_).getValue());
    }

    public boolean m_6084_() {
        return health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return m_6084_();
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    public boolean m_142582_(Entity other) {
        return m_9236_().firstBlockHit(m_146892_(), other.m_146892_()).isEmpty();
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void m_21190_(InteractionHand hand) {
        // The break animation and sound are not shown in the stand-in.
    }

    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))
                || f_19802_ > 10) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // Toughness is fixed at zero here, unlike Minecraft, which reads the toughness attribute
        // and skips armor for sources that bypass it.
        m_21153_(health - CombatRules.m_19272_(event.getAmount(), m_21230_(), 0.0F));
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        f_19802_ = 20;
        return true;
    }
}
