/*
 * Forwards DefaultMonitor events to the service's current remote callback, as onAppAdded or
 * onAppRemoved with the event path.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.RemoteException;

import com.ralrobex.boost.cacheclear.appmonitor.MonitorListener;
import com.ralrobex.boost.cacheclear.appmonitor.PathEvent;

class ConnectServiceListener implements MonitorListener {

    final ConnectService service;

    ConnectServiceListener(ConnectService service){
        this.service = service;
    }

    @Override
    public void onAdded(PathEvent event) {
        // callback is read on each event, so a replaced callback takes effect at once.
        // RemoteException is swallowed, so delivery to the other monitor listeners goes on.
        if (service.callback != null) {
            try {
                service.callback.onAppAdded(event.getPath());
            } catch (RemoteException ignore) {
            }
        }
    }

    @Override
    public void onRemoved(PathEvent event) {
        if (service.callback != null) {
            try {
                service.callback.onAppRemoved(event.getPath());
            } catch (RemoteException ignore) {
            }
        }
    }
}
