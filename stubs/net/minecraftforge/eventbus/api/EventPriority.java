/*
 * Stand-in for Forge's EventPriority, from the first listeners called to the last.
 */
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
