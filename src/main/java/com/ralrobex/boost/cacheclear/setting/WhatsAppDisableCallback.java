/*
 * Button callback for the dialog about switching off the checkbox preference named by key.
 * Positive puts that checkbox back to checked and closes the dialog. Negative turns the option off
 * along with its high-speed companion.
 */
package com.ralrobex.boost.cacheclear.setting;

import base.util.AppSettings;
import base.util.ui.preference.ColorfulCheckboxPreference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenService;
import com.ralrobex.boost.cacheclear.R;

class WhatsAppDisableCallback extends MaterialDialog.ButtonCallback
{
	final String key;
	final SettingActivity activity;
	WhatsAppDisableCallback(SettingActivity a, String k)
	{
		activity = a;
		key = k;
	}
	@Override
	public void onPositive(MaterialDialog dlg)
	{
		ColorfulCheckboxPreference wNotification = (ColorfulCheckboxPreference) activity
				.findPreference(key);
		// The checkbox is forced back to checked, so choosing positive leaves the option on.
		wNotification.setChecked(true);
		dlg.dismiss();
	}
	@Override
	public void onNegative(MaterialDialog dlg)
	{
		// Unchecks, disables and stores false for the high-speed option. Then stores false for key
		// and switches the lock screen off (MyApp.isPromptEnabled and LockScreenService).
		super.onNegative(dlg);
		dlg.dismiss();
		ColorfulCheckboxPreference wHighSpeed = (ColorfulCheckboxPreference) activity
				.findPreference(activity.getString(R.string.key_whatsapp_high_speed));
		wHighSpeed.setChecked(false);
		// Disabling the high-speed box keeps it from being toggled while its parent option is off.
		wHighSpeed.setEnabled(false);
		AppSettings.putBoolean(activity.getContext(),
				activity.getString(R.string.key_whatsapp_high_speed), false);
		AppSettings.putBoolean(activity.getContext(), key, false);
		LockScreenService.setEnabled(activity, false);
	}
}
