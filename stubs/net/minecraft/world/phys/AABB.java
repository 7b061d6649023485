/*
 * Stand-in for Minecraft's AABB: an axis-aligned box, with the segment test that block and entity
 * ray hits share.
 */
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * Keeps min below max on each axis, and clips a segment by its entry fraction along all three
 * axes.
 */
public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public AABB(BlockPos pos) {
        this(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1);
    }

    public AABB m_82369_(Vec3 by) {
        return new AABB(minX + Math.min(0.0D, by.f_82479_), minY + Math.min(0.0D, by.f_82480_),
                minZ + Math.min(0.0D, by.f_82481_), maxX + Math.max(0.0D, by.f_82479_),
                maxY + Math.max(0.0D, by.f_82480_), maxZ + Math.max(0.0D, by.f_82481_));
    }

    public AABB m_82400_(double by) {
        return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
    }

    public Vec3 m_82399_() {
        return new Vec3((minX + maxX) / 2.0D, (minY + maxY) / 2.0D, (minZ + maxZ) / 2.0D);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /**
     * Where the segment from one point to the other first enters this box, if it does.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = { from.f_82479_, from.f_82480_, from.f_82481_ };
        double[] delta = { to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2] };
        double[] low = { minX, minY, minZ };
        double[] high = { maxX, maxY, maxZ };
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0D) {
                if (start[axis] < low[axis] || start[axis] > high[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double first = (low[axis] - start[axis]) / delta[axis];
            double second = (high[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(first, second));
            exit = Math.min(exit, Math.max(first, second));
        }
        // A segment starting inside the box gives its start point here, while Minecraft's clip
        // gives no hit.
        return enter <= exit ? Optional.of(from.m_82549_(new Vec3(delta[0], delta[1], delta[2])
                .m_82490_(enter))) : Optional.empty();
    }
}
