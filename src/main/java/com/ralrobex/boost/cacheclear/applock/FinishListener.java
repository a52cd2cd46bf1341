/*
 * Single-method callback for reporting that work has finished.
 */
package com.ralrobex.boost.cacheclear.applock;

public interface FinishListener {

	void onFinished();
}
