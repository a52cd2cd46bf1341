/*
 * Supplies one shared MonitorDispatcher, created on the first call; getInstance is synchronized,
 * so concurrent first calls still get a single instance.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

public class DefaultMonitor extends MonitorDispatcher {

    public synchronized static Monitor getInstance() {
        if(instance == null){
            instance = new DefaultMonitor();
        }
        return instance;
    }
    public static Monitor instance = null;
}
