/*
 * Reacts to PIN results: a correct PIN schedules PinUnlockRunnable on the window's handler 100 ms
 * later, and a wrong one only raises the window's failure count.
 */
package com.ralrobex.boost.cacheclear.window.library;

import com.ralrobex.boost.cacheclear.lockview.StepListener;

class PinInputCallback implements StepListener {
	final PinUnlockWindow window;

	PinInputCallback(PinUnlockWindow window) {
		this.window = window;
	}

	@Override
	public void onPinCorrect() {
		window.mHandler.postDelayed(new PinUnlockRunnable(this), 100);
	}

	@Override
	public void onPinWrong() {
		window.worry_count++;
	}
}
