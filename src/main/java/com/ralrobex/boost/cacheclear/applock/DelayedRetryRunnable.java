package com.ralrobex.boost.cacheclear.applock;

/**
 * Posted with a 100 ms delay by onPinCorrect; reopens the app list.
 */
class DelayedRetryRunnable implements Runnable {

	final LockSplashCallback owner;

	DelayedRetryRunnable(LockSplashCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.openAppList();
	}
}
