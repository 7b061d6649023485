/*
 * Stand-in for Forge's event bus: calls the static listeners of registered classes for each posted
 * event of their parameter type, by priority, and stops at a cancellation.
 */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Calls the registered static listeners in priority order until the event is cancelled; unlike
 * Forge, where a listener can ask to still receive cancelled events, no listener can here.
 */
public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)
                    && Modifier.isStatic(method.getModifiers())) {
                listeners.add(method);
            }
        }
        listeners.sort(Comparator.comparing(method ->
                method.getAnnotation(SubscribeEvent.class).priority()));
    }

    /**
     * Returns whether the event ended cancelled.
     */
    public boolean post(Event event) {
        for (Method listener : listeners) {
            if (event.isCanceled()) {
                break;
            }
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    throw exception.getCause() instanceof RuntimeException runtime ? runtime
                            : new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return event.isCanceled();
    }
}
