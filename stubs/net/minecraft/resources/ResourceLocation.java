/*
 * Stand-in for Minecraft's ResourceLocation: a namespaced id such as "minecraft:arrow".
 */
package net.minecraft.resources;

/**
 * Parses a "namespace:path" id, returning null on malformed text and defaulting the namespace to
 * minecraft.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation m_135820_(String id) {
        if (id == null || !id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
            return null;
        }
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
