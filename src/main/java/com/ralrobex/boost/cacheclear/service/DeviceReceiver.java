/*
 * Device-admin receiver with no behavior of its own: the constructor and onReceive only hand off
 * to DeviceAdminReceiver, which dispatches admin broadcasts.
 */
package com.ralrobex.boost.cacheclear.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceReceiver extends DeviceAdminReceiver {

	public DeviceReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
