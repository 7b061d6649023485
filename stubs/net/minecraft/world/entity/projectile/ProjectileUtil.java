/*
 * Stand-in for Minecraft's ProjectileUtil: the nearest entity that a segment meets.
 */
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * Among the entities inside the box that pass the filter, the one whose box the segment enters
     * first, closer than the given squared distance.
     */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult nearest = null;
        double nearestDistance = maxDistanceSqr;
        for (Entity entity : shooter.m_9236_().getEntities(box, filter)) {
            Optional<Vec3> hit = entity.m_20191_().clip(from, to);
            if (hit.isPresent() && from.m_82557_(hit.get()) < nearestDistance) {
                nearest = new EntityHitResult(entity, hit.get());
                nearestDistance = from.m_82557_(hit.get());
            }
        }
        return nearest;
    }
}
