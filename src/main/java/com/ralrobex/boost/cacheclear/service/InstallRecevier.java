/*
 * Reacts to package install and uninstall broadcasts by passing the affected package name to the
 * shared DefaultMonitor. On a real uninstall it also clears the configured theme package if that
 * package was the one removed.
 */
package com.ralrobex.boost.cacheclear.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.appmonitor.Monitor;
import com.ralrobex.boost.cacheclear.appmonitor.DefaultMonitor;
import com.ralrobex.boost.cacheclear.config.AppConfig;

public class InstallRecevier extends BroadcastReceiver {

	public InstallRecevier() {

	}

	@Override
	public void onReceive(Context context, Intent in) {
		Monitor m = DefaultMonitor.getInstance();
		// The data URI has the form package:<name>, so the scheme-specific part is the bare
		// package name.
		String packageName = in.getData().getSchemeSpecificPart();
		if (in.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			m.notifyAdded(packageName);
		} else if (in.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
				&& !in.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			m.notifyRemoved(packageName);
			try {
				String themePackage = AppConfig.getInstance(context).getThemePackage();
				if (themePackage.equals(packageName)) {
					AppConfig.getInstance(context).setThemePackage("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
