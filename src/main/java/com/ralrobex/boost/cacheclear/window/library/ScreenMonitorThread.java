package com.ralrobex.boost.cacheclear.window.library;

/**
 * Looper thread that runs the orientation checks.
 */
class ScreenMonitorThread extends Thread {
	final ScreenMonitor monitor;
	private volatile android.os.Handler handler;
	private OrientationCheckRunnable checkTask;

	ScreenMonitorThread(ScreenMonitor monitor) {
		this.monitor = monitor;
		setName("Monitor screen");
	}

	/**
	 * Queues the first check 100 ms from now. It blocks the caller until the looper thread has its
	 * handler.
	 */
	public void scheduleCheck() {
		// wait until run() has created the handler
		while (handler == null) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException ex) {
			}
		}
		handler.postDelayed(checkTask, 100);
	}

	/**
	 * Removes a pending check. It blocks the caller until the looper thread has its handler.
	 */
	public void cancelCheck() {
		// wait until run() has created the handler
		while (handler == null) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException ex) {
			}
		}
		handler.removeCallbacks(checkTask);
	}

	@Override
	public void run() {
		// prepare() must come before new Handler() so the handler binds to this thread's looper.
		android.os.Looper.prepare();
		android.os.Looper.myLooper();
		android.os.Handler looperHandler = new android.os.Handler();
		checkTask = new OrientationCheckRunnable(monitor, looperHandler);
		handler = looperHandler;
		// Lowest priority, so the 100 ms polling yields to other threads.
		setPriority(MIN_PRIORITY);
		// Blocks here until the looper quits.
		android.os.Looper.loop();
	}
}
