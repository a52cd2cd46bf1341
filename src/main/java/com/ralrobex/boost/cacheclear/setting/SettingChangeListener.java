/*
 * Keeps the settings screen and background features in step with each changed preference,
 * dispatching on the key. A language change either goes to LanguageManager, when the language is
 * reported as supported, or relaunches the app with the locale set directly. An orientation change
 * saves the value and relaunches too. Style and interval changes refresh list summaries, and the
 * interval also reschedules the alarm. The checkbox and reminder keys resync their checkboxes or
 * start and stop a reminder. Keys that match no branch are ignored.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;

import base.multlang.LanguageListener;
import base.multlang.LanguageManager;
import base.util.AppSettings;
import base.util.LocaleUpdater;
import base.util.ui.preference.ColorfulCheckboxPreference;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notifier.AlarmScheduler;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;

class SettingChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final SettingActivity activity;
	SettingChangeListener(SettingActivity a)
	{
		activity = a;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		if (key.equals(activity.getString(R.string.key_languages)))
		{
			// When the activity has set valueReverted, this one change is skipped and the flag is
			// cleared, so only the next write is ignored.
			if (activity.valueReverted)
			{
				activity.valueReverted = false;
			}
			else
			{
				String newLanguage = AppSettings.getLanguages(activity
						.getApplicationContext());
				activity.languageChanged = LanguageManager
						.isSupportedLanguage(activity
								.getApplicationContext(), newLanguage);
				// LanguageManager gets the activity as its listener and target before
				// checkLanguage runs. The cast requires SettingActivity to implement
				// LanguageListener.
				if (activity.languageChanged)
				{
					LanguageManager.getInstance(activity).setListener(
							(LanguageListener) activity);
					LanguageManager.getInstance(activity).setActivity(
							activity);
					LanguageManager.getInstance(activity).checkLanguage(
							activity, true);
				}
				else
				{
					// A null launch intent skips only the restart of the activity stack; the
					// locale is still saved and restartAppDelayed still runs.
					Intent intent = activity.getPackageManager()
							.getLaunchIntentForPackage(
									activity.getPackageName());
					if (intent != null)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					}
					LocaleUpdater.setLanguage(activity.getContext(),
							newLanguage);
					activity.restartAppDelayed();
				}
			}
		}
		else if (key.equals(activity.getString(R.string.key_notification_style)))
		{
			NotificationHelper.getInstance(activity.getContext())
					.update();
			ListPreference list = (ListPreference) activity
					.findPreference(activity.getString(R.string.key_notification_style));
			// getEntry returns the label of the selected value, so the summary shows the readable
			// choice rather than the stored value.
			list.setSummary(list.getEntry());
		}
		else if (key.equals(activity.getString(R.string.key_orientation)))
		{
			// The orientation read from AppSettings is copied through LocaleUpdater under the same
			// key before the app relaunches.
			LocaleUpdater.saveValue(activity.getContext(),
					activity.getString(R.string.key_orientation),
					AppSettings.getOrientation(activity.getContext()));
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			if (intent != null)
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			activity.restartAppDelayed();
		}
		else if (key.equals(activity.getString(R.string.key_display)))
		{
			activity.updateDisplaySummary();
		}
		else if (key.equals(activity.getString(R.string.key_interval)))
		{
			ListPreference list = (ListPreference) activity
					.findPreference(activity.getString(R.string.key_interval));
			list.setSummary(list.getEntry());

			// A remind count of zero only cancels the alarm. Any other count cancels the current
			// alarm first and then schedules from the new setting, so one alarm replaces the
			// other.
			if (AppSettings.getTrashRemindCount(activity.getContext()) == 0)
			{
				AlarmScheduler.getInstance(activity.getContext())
						.cancelAlarm();
			}
			else
			{
				AlarmScheduler.getInstance(activity.getContext())
						.cancelAlarm();
				AlarmScheduler.getInstance(activity.getContext())
						.scheduleFromSetting();
			}
		}
		else if (key.equals(activity.getString(R.string.key_whatsapp_notification)))
		{
			ColorfulCheckboxPreference wNotification = (ColorfulCheckboxPreference)activity
					.findPreference(activity.getString(R.string.key_whatsapp_notification));
			ColorfulCheckboxPreference wHighSpeed = (ColorfulCheckboxPreference)activity
					.findPreference(activity.getString(R.string.key_whatsapp_high_speed));

			// Both checkboxes are reloaded from stored values, defaulting to true, so they show
			// what was saved, including a high-speed value of false written elsewhere.
			wNotification.setChecked(AppSettings.getBoolean(activity.getContext(), key, true));
			wHighSpeed.setChecked(AppSettings.getBoolean(activity.getContext(), activity.getString(R.string.key_whatsapp_high_speed), true));
		}else if (key.equals(activity.getString(R.string.key_whatsapp_remind)))
		{
			// The value is read from the activity's prefs, defaulting to true, and written back
			// through AppSettings so both stores agree. Start and stop use the same reminder tag
			// string.
			final boolean reminder = activity.prefs.getBoolean(activity.getString(R.string.key_whatsapp_remind),true);
			if (reminder)
			{
				ReminderAlarm.getInstance(activity.getContext()).startWhatsAppReminder("WhatsAppScanManage");
			}else {
				ReminderAlarm.getInstance(activity.getContext()).stopReminder("WhatsAppScanManage");
			}
			AppSettings.putBoolean(activity.getContext(), activity.getString(R.string.key_whatsapp_remind), reminder);
		}
	}
}
