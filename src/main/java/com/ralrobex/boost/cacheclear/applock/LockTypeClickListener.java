package com.ralrobex.boost.cacheclear.applock;

import android.content.Intent;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;

/**
* Listens for clicks on the lock type selection views within
* {@link LockSettingActivity} to start the activity associated with
* the selected lock type.
*/
class LockTypeClickListener implements View.OnClickListener {

	final LockSettingActivity activity;

	/**
	 * Defines a new {@link LockTypeClickListener}.
	 * @param activity The host {@link LockSettingActivity}.
	 */
	LockTypeClickListener(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The pattern item opens PickPatternActivity and the PIN item PickNumberActivity;
			// both use request code 2, so results cannot be told apart by code.
			case R.id.applock_setting_lock_mode_popup_pattern:
				Intent pickPattern = new Intent();
				pickPattern.setClass(activity, PickPatternActivity.class);
				activity.startActivityForResult(pickPattern, 2);
				break;
			case R.id.applock_setting_lock_mode_popup_pin:
				Intent pickNumber = new Intent();
				pickNumber.setClass(activity, PickNumberActivity.class);
				activity.startActivityForResult(pickNumber, 2);
				break;
		}
		// The popup closes on any click, even an unmatched id.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
	}
}
