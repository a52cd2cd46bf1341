/*
 * On a correct PIN, opens the app list 100 ms later through the handler; every third wrong PIN
 * resets the counter and shows the retrieve popup.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.lockview.StepListener;

class LockSplashCallback implements StepListener {

	final LockSplashActivity activity;

	LockSplashCallback(LockSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPinCorrect() {
		activity.handler.postDelayed(new DelayedRetryRunnable(this), 100);
	}

	@Override
	public void onPinWrong() {
		activity.resumeState++;
		if (activity.resumeState == 3) {
			activity.resumeState = 0;
			activity.retrieveView.showPopup();
		}
	}
}
