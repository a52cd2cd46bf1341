/*
 * Contract for registering listeners and broadcasting added or removed path events.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

public interface Monitor {
    public void addListener(MonitorListener listener);

    public void notifyAdded(String path);

    public void notifyRemoved(String path);
}
