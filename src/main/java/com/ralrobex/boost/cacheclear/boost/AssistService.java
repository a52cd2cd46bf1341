/*
 * Bound service whose onBind returns a new AssistServiceBinder wrapping this instance on every
 * bind.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssistService extends Service {

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new AssistServiceBinder(this);
	}
}
