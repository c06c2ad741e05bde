/*
 * Working stand-in for org.simple.eventbus.EventBus (AndroidEventBus): post(event, tag) calls, on
 * the main thread, every @Subscriber method of the registered objects whose tag equals the tag and
 * whose parameter type takes the event (a primitive parameter takes its boxed type).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {

    private static volatile EventBus sDefault;

    private final Map<Object, List<Method>> mSubscribers = new IdentityHashMap<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Registers the @Subscriber methods of the object's class and its superclasses. */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1
                        && !isOverridden(method, methods)) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (this) {
            mSubscribers.put(subscriber, methods);
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object[]> deliveries = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : mSubscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag)
                            && box(method.getParameterTypes()[0]).isInstance(event)) {
                        deliveries.add(new Object[]{entry.getKey(), method});
                    }
                }
            }
        }
        for (Object[] delivery : deliveries) {
            Object target = delivery[0];
            Method method = (Method) delivery[1];
            // This stub always delivers on the main thread, calling at once when already on it and
            // posting otherwise, whereas AndroidEventBus picks the thread from each @Subscriber's
            // mode, whose default is the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(target, method, event);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> deliver(target, method, event));
            }
        }
    }

    /** Skips a subscriber that was unregistered after the post. */
    private void deliver(Object target, Method method, Object event) {
        synchronized (this) {
            if (!mSubscribers.containsKey(target)) {
                return;
            }
        }
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    /** True when a subclass method already taken overrides this one. */
    private static boolean isOverridden(Method method, List<Method> taken) {
        if (Modifier.isPrivate(method.getModifiers())) {
            return false;
        }
        for (Method m : taken) {
            if (!Modifier.isPrivate(m.getModifiers()) && m.getName().equals(method.getName())
                    && Arrays.equals(m.getParameterTypes(), method.getParameterTypes())) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
