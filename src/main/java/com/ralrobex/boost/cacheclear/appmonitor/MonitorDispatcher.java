/*
 * Broadcasts added and removed paths to registered listeners by wrapping each path in a PathEvent
 * and calling the listeners in registration order.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

import java.util.ArrayList;
import java.util.List;

public class MonitorDispatcher implements Monitor {
    protected List<MonitorListener> listeners = new ArrayList<MonitorListener>();

    /**
     * Static, so every dispatcher instance shares one lock for registration and delivery.
     */
    public static final Object LOCK = new Object();

    @Override
    public void addListener(MonitorListener listener) {
        synchronized (LOCK) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyAdded(String path) {
        PathEvent evt = new PathEvent();
        evt.path = path;
        synchronized (LOCK) {
            // Listeners run on the caller's thread while LOCK is held, and a listener added twice
            // is called twice.
            for (MonitorListener listener : listeners) {
                listener.onAdded(evt);
            }
        }
    }

    @Override
    public void notifyRemoved(String path) {
        PathEvent evt = new PathEvent();
        evt.path = path;
        synchronized (LOCK) {
            for (MonitorListener listener : listeners) {
                listener.onRemoved(evt);
            }
        }
    }
}
