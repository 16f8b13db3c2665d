/*
 * Hooks a listener onto a given bus object purely through reflection. When the event fires for a
 * tab whose key mentions tools_and_utilities, it adds the umbrella's m_7968_ stack to that tab's
 * entries. register must run first, because onEvent is only reached through the listener it
 * installs. Every failure, including a missing class or method, is swallowed, so the umbrella then
 * stays out of the tab.
 */
package com.example.umbrella;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

/** Adds the umbrella to the tools and utilities creative tab through the mod event bus. */
public final class UmbrellaEventHandler {
    private UmbrellaEventHandler() {}

    public static void register(Object modBus) {
        try {
            Class<?> eventClass = Class.forName("net.minecraftforge.event.BuildCreativeModeTabContentsEvent");
            Method addListener = null;
            // Picks the first public addListener that takes a Class and a Consumer. If the bus has
            // none, register returns without installing anything.
            for (Method m : modBus.getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (m.getName().equals("addListener") && p.length == 2 && p[0] == Class.class
                        && Consumer.class.isAssignableFrom(p[1])) { addListener = m; break; }
            }
            if (addListener == null) return;
            // The method reference is typed as a Consumer of Object so that it fits the Consumer
            // parameter found above, whatever the event's type.
            Consumer<Object> listener = UmbrellaEventHandler::onEvent;
            addListener.invoke(modBus, eventClass, listener);
        } catch (Throwable ignored) {}
    }

    private static void onEvent(Object event) {
        try {
            Object tabKey = event.getClass().getMethod("getTabKey").invoke(event);
            // The key is matched by its string form, so any key whose text contains
            // tools_and_utilities qualifies, and a null key is ignored.
            if (tabKey == null || !String.valueOf(tabKey).contains("tools_and_utilities")) return;
            Class<?> mod = Class.forName("com.example.umbrella.UmbrellaMod");
            Object holder = mod.getField("UMBRELLA").get(null);
            Object item = holder.getClass().getMethod("get").invoke(holder);
            Object stack = item.getClass().getMethod("m_7968_").invoke(item);
            Object entries = event.getClass().getMethod("getEntries").invoke(event);
            Method mAdd = null;
            // Uses the first one-argument m_246601_ found on the entries object. If there is none,
            // the event is left unchanged.
            for (Method m : entries.getClass().getMethods()) {
                if (m.getName().equals("m_246601_") && m.getParameterCount() == 1) { mAdd = m; break; }
            }
            if (mAdd == null) return;
            // The single umbrella stack is wrapped in a one-element list because the add method
            // takes a collection.
            mAdd.invoke(entries, List.of(stack));
        } catch (Throwable ignored) {}
    }
}
