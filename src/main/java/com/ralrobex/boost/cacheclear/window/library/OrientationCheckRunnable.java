package com.ralrobex.boost.cacheclear.window.library;

/**
 * Polls the screen orientation while a window is shown and reports changes on the main thread.
 */
class OrientationCheckRunnable implements Runnable {
	final ScreenMonitor monitor;
	private android.os.Handler handler;

	OrientationCheckRunnable(ScreenMonitor monitor, android.os.Handler handler) {
		this.monitor = monitor;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (monitor.LOCK) {
			// A null window ends the polling, because the self-repost below is then skipped.
			if (monitor.mWindow != null) {
				int cfg = monitor.mContext.getResources().getConfiguration().orientation;
				if (cfg != monitor.mWindow.getOrientation()) {
					// This runs on the monitor thread, so the change is passed to the main
					// handler.
					monitor.mMainHandler.post(new ConfigChangeRunnable(monitor, cfg));
				}
				// Polls again every 100 ms for as long as a window is shown.
				handler.postDelayed(this, 100);
			}
		}
	}
}
