/*
 * How far each recruit's reload pose has come on the client. Per entity id it keeps the ageInTicks
 * at which the pose began, and gives the share of the reload time passed since, from 0 to 1.
 */
package org.fenteren.recruits_use_boomsticks.client;

import java.util.HashMap;
import java.util.Map;

public final class BoomstickReloadProgress {
    private static final Map<Integer, Float> STARTS = new HashMap<>();

    private BoomstickReloadProgress() {
    }

    public static float progress(int entityId, float ageInTicks, int reloadTicks) {
        float start = STARTS.computeIfAbsent(entityId, id -> ageInTicks);
        return Math.min(1.0F, Math.max(0.0F, (ageInTicks - start) / reloadTicks));
    }

    /**
     * Forgets the entity, so its next reload pose starts from 0.
     */
    public static void clear(int entityId) {
        STARTS.remove(entityId);
    }
}
