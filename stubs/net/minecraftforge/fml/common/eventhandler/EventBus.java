// Stand-in for Forge's event bus: post calls every registered @SubscribeEvent method whose parameter
// takes the event, until one cancels it.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<Object>();

    public void register(Object target) { targets.add(target); }

    public void clear() { targets.clear(); }

    /** Whether the event was cancelled. */
    public boolean post(Event event) {
        for (Object target : new ArrayList<Object>(targets)) for (Method method : target.getClass().getMethods()) {
            if (event.isCanceled()) return true;
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
