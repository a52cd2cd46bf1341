/*
 * On the pattern window's disguise layer, a triggered gesture removes the layer and vibrates once
 * after a 100 ms pause, and a reset does nothing.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;

import com.ralrobex.boost.cacheclear.gesture.GestureCallback;

class DisguiseVibrateCallback implements GestureCallback {
	final PatternUnlockWindow window;

	DisguiseVibrateCallback(PatternUnlockWindow window) {
		this.window = window;
	}

	@Override
	public void onTriggered() {
		window.rl_unlock_disguise.setVisibility(View.GONE);
		Vibrator vibrator = (Vibrator) window.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[]{100, 100}, -1);
	}

	/**
	 * Empty on purpose in effect: a reset keeps the disguise shown and the user on this window,
	 * unlike the callback that goes home.
	 */
	@Override
	public void onReset() {

	}
}
