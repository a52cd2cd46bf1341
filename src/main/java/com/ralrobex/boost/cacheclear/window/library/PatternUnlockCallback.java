/*
 * Handles the events a pattern lock view reports for the pattern window. A match with the stored
 * nine-point password sets the window's success flag, unlocks its package through MonitorImpl and
 * finishes the window. A mismatch shows the wrong state, starts a fresh Timer kept in the window's
 * mTimer, and raises the failure count. Starting a new pattern cancels that timer, so any reset
 * still pending is dropped. Cleared and progress events are ignored.
 */
package com.ralrobex.boost.cacheclear.window.library;

import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PatternCell;
import com.ralrobex.boost.cacheclear.lockview.PatternListener;
import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks a drawn pattern against the stored password and unlocks the app on success.
 */
class PatternUnlockCallback implements PatternListener {
	final PatternUnlockWindow window;

	PatternUnlockCallback(PatternUnlockWindow window) {
		this.window = window;
	}

	@Override
	public void onPatternStarted() {
		// Without this cancel, a reset left over from a wrong try could wipe a pattern the user
		// has just begun drawing.
		if (window.mTimer != null) {
			window.mTimer.cancel();
		}
	}

	@Override
	public void onPatternDetected(List<PatternCell> list) {

		String pwd = LockPatternView.patternToString(list);
		if (PasswordManager.getInstance(window.getApplicationContext()).checkNinePwd(pwd)) {
			// The flag is set before finish(), so it already reads true while the window closes.
			window.bSuccess = true;
			MonitorImpl.getIns().unlock(window.mPkgName);
			window.finish();
		} else {
			window.mLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			// Each wrong try gets its own Timer. Storing it in mTimer is what lets
			// onPatternStarted cancel the pending clear.
			final Timer timer = new Timer();
			window.mTimer = timer;
			// ResetPatternTask does not clear the view itself. It posts the clear to the lock
			// view, because Android views may only be changed on their UI thread, not on the
			// Timer's thread.
			final ResetPatternTask resetTask = new ResetPatternTask(this);
			// clear the wrong pattern after one second, then let the timer's thread end
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						resetTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 1000);
			// Counts wrong patterns only; for example, three wrong tries leave it at 3, and a
			// correct pattern leaves it unchanged.
			window.worry_count++;
		}
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternProgress(List<PatternCell> list) {

	}
}
