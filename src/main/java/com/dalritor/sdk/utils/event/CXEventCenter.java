/*
 * Static publish/subscribe hub keyed by an event type string. register and unregister edit
 * per-type listener lists under the LISTENERS lock, and an emptied list removes its type entry.
 * dispatchEvent copies the list under the same lock, then calls every listener outside it with the
 * values of a pooled CXEvent, and finally returns that event to the pool.
 */
package com.dalritor.sdk.utils.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心. Listeners register for a type; dispatchEvent delivers to each listener of that type on
 * the caller's thread, in the order they registered.
 */
public class CXEventCenter {

    private static final Map<String, List<ICXEventListener>> LISTENERS = new HashMap<>();
    /**
     * The pool keeps at most 8 spare events. Concurrent dispatches beyond that create new ones,
     * and events released while the pool is full are dropped.
     */
    private static final CXEventObjPool POOL = new CXEventObjPool(8);

    public static void registerEventListener(ICXEventListener listener, String type) {
        // Null listeners and types are rejected here, although a HashMap would accept a null key.
        if (listener == null || type == null) {
            return;
        }
        synchronized (LISTENERS) {
            List<ICXEventListener> list = LISTENERS.get(type);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(type, list);
            }
            // contains() compares with equals, so a listener registered twice for one type still
            // receives each event once.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void unregisterEventListener(ICXEventListener listener, String type) {
        synchronized (LISTENERS) {
            List<ICXEventListener> list = LISTENERS.get(type);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    LISTENERS.remove(type);
                }
            }
        }
    }

    public static void dispatchEvent(String type, int cmd, int param1, Object param2) {
        List<ICXEventListener> receivers;
        synchronized (LISTENERS) {
            List<ICXEventListener> list = LISTENERS.get(type);
            if (list == null) {
                return;
            }
            // A copy, so a listener may unregister itself while the event is delivered.
            receivers = new ArrayList<>(list);
        }
        // Listeners receive plain values rather than the event object, so none can keep a
        // reference to the pooled instance after it is reset and reused.
        CXEvent event = POOL.obtain();
        event.type = type;
        event.cmd = cmd;
        event.param1 = param1;
        event.param2 = param2;
        // finally returns the event to the pool even when a listener throws. The exception still
        // propagates, and the remaining listeners of that dispatch are skipped.
        try {
            for (ICXEventListener listener : receivers) {
                listener.onCXEvent(event.type, event.cmd, event.param1, event.param2);
            }
        } finally {
            POOL.release(event);
        }
    }
}
