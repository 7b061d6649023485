/*
 * Stand-in for Minecraft's Player, as a game test's mock player.
 */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(new EntityType<Player>((type, world) -> new Player(world), 0.6F, 1.8F), level);
    }
}
