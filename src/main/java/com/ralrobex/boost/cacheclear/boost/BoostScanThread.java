package com.ralrobex.boost.cacheclear.boost;

class BoostScanThread extends Thread {
	final OneKeyBoostActivity activity;

	BoostScanThread(OneKeyBoostActivity act)
	{
		activity = act;
	}

	@Override
	public void run() {
		// The lock is held for the whole execute, which blocks onDestroy's save until the scan
		// ends. A null cleaner skips the scan.
		synchronized (OneKeyBoostActivity.scanLock) {
			if (activity.cleaner != null) {
				activity.cleaner.setRunning(false);
				activity.cleaner.setListener(activity);
				activity.cleaner.start();
			}
		}
	}

}
