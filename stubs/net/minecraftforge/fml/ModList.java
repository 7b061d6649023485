/*
 * Stand-in for Forge's ModList: the ids of the mods loaded in this run.
 */
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId) {
        loaded.add(modId);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
