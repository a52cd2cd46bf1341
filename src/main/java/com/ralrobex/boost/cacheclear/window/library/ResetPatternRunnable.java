/*
 * Clears the drawn pattern; ResetPatternTask posts it to the lock view so the clear runs on that
 * view's thread.
 */
package com.ralrobex.boost.cacheclear.window.library;

class ResetPatternRunnable implements Runnable {
	final ResetPatternTask task;

	ResetPatternRunnable(ResetPatternTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.window.mLockView.clearPattern();
	}
}
