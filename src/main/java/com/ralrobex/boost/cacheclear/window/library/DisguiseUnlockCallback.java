/*
 * On the pattern window's disguise layer, a triggered gesture removes the layer and gives one
 * short vibration, while a reset leaves the window and opens the launcher's home screen.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.ralrobex.boost.cacheclear.gesture.GestureCallback;

/**
 * Hides the disguise screen of the pattern window, or goes to the home screen.
 */
class DisguiseUnlockCallback implements GestureCallback {
	final PatternUnlockWindow window;

	DisguiseUnlockCallback(PatternUnlockWindow window) {
		this.window = window;
	}

	@Override
	public void onTriggered() {
		window.rl_unlock_disguise.setVisibility(View.GONE);
		Vibrator vibrator = (Vibrator) window.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		// The pattern lists off and on times in milliseconds, so this waits 100 ms and then
		// vibrates for 100 ms; a repeat index of -1 plays it only once.
		vibrator.vibrate(new long[]{100, 100}, -1);
	}

	@Override
	public void onReset() {
		// An intent with action MAIN and category HOME resolves to the home launcher, so the
		// locked app is left behind.
		Intent i = new Intent("android.intent.action.MAIN");
		i.addCategory("android.intent.category.HOME");
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an application
		// context, not an activity, starts an activity.
		i.setFlags(0x10000000);
		window.getApplicationContext().startActivity(i);
	}
}
