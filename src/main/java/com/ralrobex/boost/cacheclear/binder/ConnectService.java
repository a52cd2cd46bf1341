/*
 * Binder service that keeps the most recently registered IConnectCallback and forwards monitor
 * events to it.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.content.Context;

import com.ralrobex.boost.cacheclear.appmonitor.DefaultMonitor;

public class ConnectService extends ConnectStub {
    private Context context;

    public ConnectService(Context ctx) {
        this.context = ctx;
    }

    IConnectCallback callback;

    @Override
    public void registerCallback(IConnectCallback listener) {
        // Only the first registration adds a listener to DefaultMonitor; later calls just replace
        // callback, which that listener reads on each event.
        if(callback == null) {
            DefaultMonitor.getInstance().addListener(new ConnectServiceListener(this));
        }
        this.callback = listener;
    }
}
