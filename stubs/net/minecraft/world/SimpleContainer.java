/*
 * Stand-in for Minecraft's SimpleContainer: a fixed number of item slots.
 */
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * The result is always a new stack, even when nothing is taken, and the container is never
     * marked changed; the game returns ItemStack.EMPTY in that case and marks the container
     * changed.
     */
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = items[slot];
        int removed = Math.min(count, stack.m_41613_());
        stack.m_41764_(stack.m_41613_() - removed);
        return new ItemStack(stack.m_41720_(), removed);
    }

    public void m_6596_() {
        // Nothing watches the stand-in's containers.
    }
}
