/*
 * Stand-in for Minecraft's Holder: a registry value together with its key.
 */
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    ResourceKey<T> key();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
