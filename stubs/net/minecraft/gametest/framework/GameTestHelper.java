/*
 * Stand-in for Minecraft's GameTestHelper: one test's level, its assertions, its per-tick
 * callbacks and its success. The test's origin is the level's origin.
 */
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

public class GameTestHelper {
    private final ServerLevel level = new ServerLevel();
    private final List<Runnable> tickCallbacks = new ArrayList<>();
    private boolean succeeded;

    public ServerLevel m_177100_() {
        return level;
    }

    public void m_177245_(BlockPos pos, Block block) {
        level.setBlock(pos, block);
    }

    public <E extends Entity> E m_177321_(EntityType<E> type, int x, int y, int z) {
        E entity = type.create(level);
        entity.m_6034_(x + 0.5D, y, z + 0.5D);
        level.addFreshEntity(entity);
        return entity;
    }

    public Player m_177368_() {
        return new Player(level);
    }

    /**
     * A failed assertion throws a plain AssertionError here, where the game throws its
     * GameTestAssertException.
     */
    public void m_246336_(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public void m_277053_(boolean condition, String message) {
        m_246336_(!condition, message);
    }

    public void m_177423_(Runnable callback) {
        tickCallbacks.add(callback);
    }

    public void m_177412_() {
        succeeded = true;
    }

    boolean succeeded() {
        return succeeded;
    }

    void tick() {
        tickCallbacks.forEach(Runnable::run);
    }
}
