/*
 * Cleaning settings screen. It loads its preference XML, sets a themed list divider and, on click,
 * opens the ignore-list screen or the recycle screen for two known keys.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import base.util.activity.launcher.ActivityLauncher;
import base.util.ui.titlebar.BaseTitlebarPreferenceActivity;

import com.ralrobex.boost.cacheclear.recycle.ARecycle;
import com.ralrobex.boost.cacheclear.whitelist.AIgnorelist;
import com.manager.loader.ThemeLoader;

public class CleanSettingActivity extends BaseTitlebarPreferenceActivity {

	private final static String logTag = CleanSettingActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131099654);
		setContentView(2130903386);

		setTitle(2131231162);

		getListView().setDivider(ThemeLoader.getInstance().getDrawable(2130837768));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		// A null key is treated as handled. Otherwise the matching screen opens and the base class
		// still processes the click, so other preferences keep their default behavior.
		if (key != null && preference != null) {
			if (key.equals(getString(2131232006))) {
				ActivityLauncher.start(this, AIgnorelist.class);
			} else if (key.equals(getString(2131232093))) {
				ActivityLauncher.start(this, ARecycle.class);
			} 
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
