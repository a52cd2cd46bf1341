/*
 * Callbacks for lock toggles and for missing overlay or usage-access permission.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;

public interface AppLockListener {
	void onAppLocked(View view, AppInfo appInfo);
	void onOverlayPermissionMissing();
	void onUsagePermissionMissing();
}
