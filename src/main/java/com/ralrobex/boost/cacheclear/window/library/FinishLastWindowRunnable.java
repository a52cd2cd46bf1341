/*
 * Finishes the manager's last window unless it has already finished, then clears the field, so
 * running this a second time does nothing.
 */
package com.ralrobex.boost.cacheclear.window.library;

class FinishLastWindowRunnable implements Runnable {
	final XWindowManagerImpl manager;

	FinishLastWindowRunnable(XWindowManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.mLastWindow != null) {
			if (!manager.mLastWindow.isFinish()) {
				manager.mLastWindow.finish();
			}
			manager.mLastWindow = null;
		}
	}
}
