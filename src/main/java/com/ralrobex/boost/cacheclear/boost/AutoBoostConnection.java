/*
 * Service connection that, once the helper service binds, puts the outer service into the
 * foreground, briefly puts the bound helper into the foreground under the same notification id,
 * then drops it and unbinds.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AutoBoostConnection implements ServiceConnection {
	final AutoBoostService service;

	AutoBoostConnection(AutoBoostService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		try {
			// If foreground promotion throws, the service stops itself.
			service.startForeground(service.pid, service.buildNotification());
		} catch (Exception e) {
			service.stopSelf();
		}
		try {
			AssistServiceBinder binder = (AssistServiceBinder) iBinder;
			Service assist = binder.getService();
			assist.startForeground(service.pid, service.buildNotification());
			assist.stopForeground(true);
			service.unbindService(service.assistConnection);

		} catch (Exception e) {
		}
		// Cleared whether or not the steps above succeeded.
		service.assistConnection = null;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {

	}
}
