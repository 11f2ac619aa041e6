// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Passes the events that the server fires to the registered listeners.
 */
public class PluginManager {

    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

    /** Registers each {@code EventHandler} method of the listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods count; Bukkit also finds private handlers and sorts by priority.
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** Calls each handler whose parameter takes the event; a handler that fails is reported. */
    public void callEvent(Object event) {
        for(Map.Entry<Listener, Method> handler : handlers) {
            if(handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
