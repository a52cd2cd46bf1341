/*
 * Asks the window's view to redraw by invalidating it; mView must be set before this runs.
 */
package com.ralrobex.boost.cacheclear.window.library;

class InvalidateRunnable implements Runnable {
	final XWindowImpl window;

	InvalidateRunnable(XWindowImpl window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.mView.invalidate();
	}
}
