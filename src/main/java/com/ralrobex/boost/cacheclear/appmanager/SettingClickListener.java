/*
 * Opens the app manager settings screen. AppActivity attaches it to the right title-bar button
 * while the installed-apps page is selected.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralrobex.boost.cacheclear.setting.AppManagerSetting;

class SettingClickListener implements OnClickListener{
	final AppActivity activity;
	
	SettingClickListener(AppActivity target) {
		activity = target;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AppManagerSetting.class));
	}
}
