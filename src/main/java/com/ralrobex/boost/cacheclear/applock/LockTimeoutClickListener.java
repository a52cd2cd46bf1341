package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;

/**
* Listens for clicks on the lock timeout selection views within
* {@link LockSettingActivity} to select a new value for the
* user's desired timeout threshold.
*/
class LockTimeoutClickListener implements View.OnClickListener {

	final LockSettingActivity activity;

	/**
	 * Defines a new {@link LockTimeoutClickListener}.
	 * @param activity The host {@link LockSettingActivity}.
	 */
	LockTimeoutClickListener(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Exit time is stored in milliseconds, for example 5 minutes is 5 * 60 * 1000 = 300000; -1
		// is stored for the infinite option. Unknown ids store nothing but still close the popup
		// and refresh the row.
		switch (view.getId()) {
			case R.id.applock_setting_delay_popup_item_five:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(5 * 1000);
				break;
			case R.id.applock_setting_delay_popup_item_fifteen:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(15 * 1000);
				break;
			case R.id.applock_setting_delay_popup_item_thirty:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(30 * 1000);
				break;
			case R.id.applock_setting_delay_popup_item_minute:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(60 * 1000);
				break;
			case R.id.applock_setting_delay_popup_item_five_minute:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(5 * 60 * 1000);
				break;
			case R.id.applock_setting_delay_popup_item_never:
				AppConfig.getInstance(activity.getApplicationContext()).setExitTime(-1);
				break;
		}
		// The running monitor keeps its own copy of the delay.
		MonitorImpl.getIns().onExitTimeChange();
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		// Runs after saving so the row shows the new value.
		activity.updateLockDelayItem(true);
	}
}
