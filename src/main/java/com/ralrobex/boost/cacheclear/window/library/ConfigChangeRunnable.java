/*
 * Runs on the monitor's main handler after a polled orientation differs from the window's, and
 * passes that value to the window still set when it runs.
 */
package com.ralrobex.boost.cacheclear.window.library;

class ConfigChangeRunnable implements Runnable {
	final ScreenMonitor monitor;
	private int orientation;

	ConfigChangeRunnable(ScreenMonitor monitor, int orientation) {
		this.monitor = monitor;
		this.orientation = orientation;
	}

	@Override
	public void run() {
		if (monitor.mWindow != null) {
			monitor.mWindow.onConfigurationChanged(orientation);
		}
	}
}
