/*
 * Carries the path of a monitor event; MonitorDispatcher sets path directly.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

public class PathEvent {
    protected String path;

    public String getPath() {
        return path;
    }
}
