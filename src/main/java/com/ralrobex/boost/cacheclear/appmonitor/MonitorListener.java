/*
 * Implementers receive a PathEvent through separate callbacks for additions and removals.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

public interface MonitorListener {
    public void onAdded(PathEvent event);
    public void onRemoved(PathEvent event);
}
