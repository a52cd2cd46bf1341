/*
 * Handler that MonitorImpl posts to. Code 2 shows the lock window for the package name in obj, and
 * code 1 removes the window; any other code is ignored.
 */
package com.ralrobex.boost.cacheclear.monitor;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler
{
    final MonitorImpl monitor;

    MonitorHandler(MonitorImpl monitorImpl)
    {
        monitor = monitorImpl;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 2)
            monitor.showLockView((String)message.obj);
        while (message.what != 1)
            return;
        monitor.remove();
    }
}
