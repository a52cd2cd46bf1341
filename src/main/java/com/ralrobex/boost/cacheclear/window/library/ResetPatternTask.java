package com.ralrobex.boost.cacheclear.window.library;

import java.util.TimerTask;

/**
 * Moves the pattern reset onto the lock view's thread.
 */
class ResetPatternTask extends TimerTask {
	final PatternUnlockCallback callback;

	ResetPatternTask(PatternUnlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. post() moves clearPattern() onto the view's UI thread.
		callback.window.mLockView.post(new ResetPatternRunnable(this));
	}
}
