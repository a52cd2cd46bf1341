/*
 * Opens the storage or the size choice dialog by matching the clicked preference's key. It returns
 * true for every key, so the click counts as handled even when no dialog opens.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final AppManagerSetting setting;
	PreferenceClickListener(AppManagerSetting s)
	{
		setting = s;
	}
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		String key = preference.getKey();
		if (key.equals(setting.storageKey))
			setting.showCacheOptionDialog();
		else if (key.equals(setting.sizeKey))
			setting.showSizeOptionDialog();
		return true;
	}
}
