/*
 * Stand-in for Minecraft's PathNavigation: remembers where a mob was sent; no path is walked.
 */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity destination;

    public boolean m_5624_(Entity entity, double speed) {
        destination = entity;
        return entity != null;
    }

    public void m_26573_() {
        destination = null;
    }
}
