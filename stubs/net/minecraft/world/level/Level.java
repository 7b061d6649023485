/*
 * Stand-in for Minecraft's Level: holds entities and solid blocks, and walks rays through them.
 * Adding an entity posts Forge's EntityJoinLevelEvent first.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Entities are only added, never removed, and every placed block counts as a full cube.
 */
public class Level {
    public final boolean f_46443_;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block);
    }

    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        return entities.add(entity);
    }

    public List<Entity> getEntities(AABB box, Predicate<Entity> filter) {
        return entities.stream().filter(entity -> entity.m_20191_().intersects(box))
                .filter(filter).toList();
    }

    /**
     * Where the segment first enters a solid block, if it does.
     */
    public Optional<Vec3> firstBlockHit(Vec3 from, Vec3 to) {
        return blocks.keySet().stream().map(pos -> new AABB(pos).clip(from, to))
                .flatMap(Optional::stream).min(Comparator.comparingDouble(from::m_82557_));
    }

    public BlockHitResult m_45547_(ClipContext context) {
        // A miss gives the segment's end as location, with no miss type, face or block position,
        // unlike Minecraft's clip.
        return new BlockHitResult(firstBlockHit(context.from(), context.to()).orElse(context.to()));
    }
}
