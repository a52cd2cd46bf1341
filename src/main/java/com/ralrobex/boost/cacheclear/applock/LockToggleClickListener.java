/*
 * Handles a tap on an app row: fetches the AppInfo by the group and index captured at bind time,
 * then reports a missing overlay permission (Android M+) or usage access (Lollipop+) to the
 * adapter's listener, checked in that order. Only with both granted does it report the lock
 * request and animate the row's LockButton to the app's resulting state.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.lockview.LockButton;

/**
* Listens for clicks on lock toggle views within {@link AppLockAdapter} to
* toggle the lock state of the selected application.
*/
class LockToggleClickListener implements View.OnClickListener {

	final AppLockAdapter adapter;
	final int itemPosition;
	final int groupType;

	/**
	 * Defines a new {@link LockToggleClickListener}.
	 * @param adapter The host {@link AppLockAdapter}.
	 */
	LockToggleClickListener(AppLockAdapter adapter, int groupType, int itemPosition) {
		this.adapter = adapter;
		this.groupType = groupType;
		this.itemPosition = itemPosition;
	}

	@Override
	public void onClick(View view) {
		AppInfo appInfo = null;
		if (groupType == 0) {
			appInfo = adapter.lockedApps.get(itemPosition);
		} else if (groupType == 1) {
			appInfo = adapter.unlockedApps.get(itemPosition);
		}

		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(adapter.context)) {
			adapter.listener.onOverlayPermissionMissing();
		} else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && !AccessChecker.hasUsageAccess(adapter.context)) {
			adapter.listener.onUsagePermissionMissing();
		} else {
			adapter.listener.onAppLocked(view, appInfo);
			// Relies on the row layout: the third child of the tapped container holds the
			// LockButton as its first child.
			ViewGroup listItemLayout = (ViewGroup) ((ViewGroup) view).getChildAt(2);
			final int itemChildCount = listItemLayout.getChildCount();

			LockButton lockButton = (LockButton) listItemLayout.getChildAt(0);
			// Read after onAppLocked, so the button shows the state the listener left.
			lockButton.setlock(appInfo.isLocked());
			if (appInfo.isLocked()) {
				lockButton.animateToOnIcon();
			}else {
				lockButton.animateToOffIcon();
			}
		}
	}
}
