package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.widget.EditText;

public interface LockDialogCallback {

	/**
	 * @param passwordInput The view containing the entered text.
	 */
	void onPasswordEntered(EditText passwordInput);

	/**
	 * The setup methods receive the Activity to act on.
	 */
	void dismissSetup(Activity state);

	void showSetupGuide(Activity state);
}
