/*
 * When the storage or size key changes, sets that preference's summary to the option label at
 * appCount or pendingIndex. These indexes must already hold the new choice and lie within
 * cacheOptions and sizeOptions.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.SharedPreferences;

class PreferenceSummaryListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final AppManagerSetting setting;
	PreferenceSummaryListener(AppManagerSetting s)
	{
		setting = s;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		if (key.equals(setting.storageKey))
			setting.storagePref.setSummary(setting.cacheOptions[setting.appCount]);
		else if (key.equals(setting.sizeKey))
			setting.sizePref.setSummary(setting.sizeOptions[setting.pendingIndex]);
	}
}
