/*
 * Boost settings screen. It loads its preference XML with a themed list divider and handles two
 * clicks: creating a home-screen shortcut, and applying the auto-boost switch by choosing between
 * AutoBoostService and PrivacyService.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import base.util.AppSettings;
import base.util.ToastUtil;
import base.util.ui.titlebar.BaseTitlebarPreferenceActivity;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.manager.loader.ThemeLoader;

import util.ShortcutHelper;

public class BoostSettingActivity extends BaseTitlebarPreferenceActivity {

	private final static String logTag = BoostSettingActivity.class.getSimpleName();

	private void setupViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131099653);
		setContentView(2130903386);

		setTitle(2131231162);

		getListView().setDivider(ThemeLoader.getInstance().getDrawable(2130837768));
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		// When the key is null, the click is reported as handled and the base class is not called.
		if (key != null && preference != null) {
			if (key.equals(getString(2131232005))) {
				// The shortcut is created only when none exists; below API 26 a long toast is also
				// shown.
				if (!ShortcutHelper.hasShortcut(getApplicationContext())) {
					ShortcutHelper.createShortcut(getApplicationContext());
				}
				// Android 8.0 以下显示提示
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					ToastUtil.getToast(getActivity(), getString(2131231787), Toast.LENGTH_LONG).show();
				}
			} else if (key.equals(getString(2131232094))) {
				// Reads the value the checkbox has just stored, because a CheckBoxPreference saves
				// its new state before this callback runs.
				AutoBoostService.enabled = AppSettings.getBoolean(getActivity(), key, false);
				// With protection enabled, on API 26+ a running AutoBoostService is stopped, and
				// PrivacyService is started if it is not running. Without protection,
				// AutoBoostService starts when the switch is on and the service is idle.
				if (PrivacyService.isProtectionEnabled) {
					if (AutoBoostService.enabled) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							if (AutoBoostService.running) {
								MyApp.toggleBoostService(getActivity(), false);
							}  
						}  
					}
					if (!PrivacyService.isServiceRunning) {
						startService(new Intent(this, PrivacyService.class));
					}
				} else {
					if (AutoBoostService.enabled && !AutoBoostService.running) {
						MyApp.toggleBoostService(getActivity(), true);
					} 
				}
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
