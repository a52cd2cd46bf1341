/*
 * Completes a correct PIN by setting success, unlocking the window's package in MonitorImpl and
 * then finishing the window, in that order.
 */
package com.ralrobex.boost.cacheclear.window.library;

import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;

class PinUnlockRunnable implements Runnable {
	final PinInputCallback listener;

	PinUnlockRunnable(PinInputCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.window.bSuccess = true;
		MonitorImpl.getIns().unlock(listener.window.mPkgName);
		listener.window.finish();
	}
}
