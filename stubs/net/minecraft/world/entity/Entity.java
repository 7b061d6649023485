/*
 * Stand-in for Minecraft's Entity: identity, position, box, eye height, rotation and riding. It
 * never ticks or moves by itself.
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Eye height here is always 0.85 of the type's height, whereas Minecraft lets kinds override it,
 * such as a player's 1.62.
 */
public abstract class Entity {
    private static int nextId;
    public int f_19802_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private float xRot;
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void m_146884_(Vec3 position) {
        this.position = position;
    }

    public void m_6034_(double x, double y, double z) {
        m_146884_(new Vec3(x, y, z));
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public double m_20227_(double scale) {
        return position.f_82480_ + type.height * scale;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0.0D, type.height * 0.85D, 0.0D);
    }

    public AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + type.height, m_20189_() + half);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_20242_(boolean noGravity) {
        // Nothing falls in the stand-in.
    }

    /**
     * Only records the vehicle; unlike Minecraft, it neither adds this entity to the vehicle's
     * passengers nor checks whether riding is allowed.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle.m_20201_() == this) {
            return false;
        }
        this.vehicle = vehicle;
        return true;
    }

    public Entity m_20201_() {
        return vehicle == null ? this : vehicle.m_20201_();
    }

    public boolean m_7307_(Entity other) {
        // The stand-in has no scoreboard teams.
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }
}
