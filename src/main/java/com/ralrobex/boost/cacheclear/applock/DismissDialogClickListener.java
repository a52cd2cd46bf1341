package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

/**
* Listens for clicks on the dialog dismissal view within
* {@link LockSettingActivity}
*/
class DismissDialogClickListener implements View.OnClickListener {

	final LockSettingActivity activity;

	/**
	 * Defines a new {@link DismissDialogClickListener}.
	 * @param activity The host {@link LockSettingActivity}.
	 */
	DismissDialogClickListener(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Checks isShowing before dismissing and nulls the field, so repeat clicks or an
		// already-closed dialog do nothing.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
	}
}
