// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers each static @SubscribeEvent method of the class for the event type of its parameter. */
    void register(Class<?> subscriber);

    <T> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Forge's returns whether the event was canceled.
     */
    void post(Object event);
}
