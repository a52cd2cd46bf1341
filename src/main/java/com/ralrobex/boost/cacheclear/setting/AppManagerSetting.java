/*
 * Preference screen for two app-manager options, a backup count and a cache size threshold.
 * onCreate loads the preference XML, registers a shared-preference listener and fills each summary
 * from the stored index. Clicking either option opens a single-choice dialog whose listener
 * receives this activity. showConfirmDialog asks about appCount apps, and its callbacks get the
 * current backup index. onDestroy removes the listener.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import base.util.AppUtils;
import base.util.PreferenceHelper;
import base.util.ui.titlebar.BaseTitlebarPreferenceActivity;

import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;

import util.SdkVersion;

public class AppManagerSetting extends BaseTitlebarPreferenceActivity {

	private final static String logTag = AppManagerSetting.class.getSimpleName();
	private SharedPreferences prefs;

	Preference storagePref;
	String[] cacheOptions;
	String storageKey;
	int pendingIndex;

	Preference sizePref;
	String sizeKey;
	String[] sizeOptions;
	/**
	 * Number of apps named in the confirmation text; a value above 1 selects the plural word.
	 */
	int appCount;

	/**
	 * One listener serves both the storage preference and the size preference.
	 */
	private Preference.OnPreferenceClickListener storageClickListener = new PreferenceClickListener(this);

	private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new PreferenceSummaryListener(this);

	public AppManagerSetting() {
	}

	/**
	 * Returns the package name read from the archive at packagePath. It returns null when no info
	 * is read, when the name is empty, or when any Throwable is raised.
	 */
	final String resolvePackageName(Context context, String packagePath) {
		String backupPackageName = null;
		try {
			PackageInfo packageInfo = AppUtils.getArchivePackageInfo(context, packagePath);
			if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
				backupPackageName = packageInfo.packageName;
			}
		} catch (Throwable t) {
		}
		return backupPackageName;
	}

	private void setupStoragePref() {
		cacheOptions = getActivity().getResources().getStringArray(2131296271);
		// The stored backup index is used directly as a position in cacheOptions, so it must lie
		// within that array.
		int index = BackupUtils.getMaxBackups(getActivity());
		storageKey = getActivity().getString(2131232075);
		storagePref = findPreference(storageKey);
		storagePref.setOnPreferenceClickListener(storageClickListener);
		storagePref.setSummary(cacheOptions[index]);
	}

	private void setupSizePref() {
		int prevIndex = AppManagerUtils.loadCleanThreshold(getActivity());
		// On newer SDKs a different option array is shown, and stored indices from 2 upward move
		// down by one: stored 3 shows item 2, while stored 1 stays at item 1.
		if (SdkVersion.isNewerSdk()) {
			sizeOptions = getActivity().getResources().getStringArray(2131296273);
			if (prevIndex >= 2) {
				prevIndex--;
			}
		} else {
			sizeOptions = getActivity().getResources().getStringArray(2131296272);
		}
		sizeKey = getActivity().getString(2131232074);
		sizePref = findPreference(sizeKey);
		sizePref.setOnPreferenceClickListener(storageClickListener);
		sizePref.setSummary(sizeOptions[prevIndex]);
	}

	/**
	 * 弹出选项设置对话框
	 */
	final void showCacheOptionDialog() {
		// Returns without showing a dialog once the activity is finishing.
		if (this == null || isFinishing()) {
			return;
		}

		final int currentIndex = BackupUtils.getMaxBackups(getActivity());
		com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		dialog.title(2131231409);
		dialog.items(cacheOptions);
		dialog.negativeText(2131230922);
		// The listener is handed the index that was preselected.
		dialog.itemsCallbackSingleChoice(currentIndex, new ThresholdChoiceListener(this, currentIndex));
		dialog.show();
	}

	/**
	 * 弹出选项设置对话框
	 */
	final void showSizeOptionDialog() {
		if (this == null || isFinishing()) {
			return;
		}

		int prevIndex = AppManagerUtils.loadCleanThreshold(getActivity());
		// Applies the same index shift as setupSizePref, so the preselected item matches the shown
		// summary.
		if (SdkVersion.isNewerSdk() && prevIndex >= 2) {
			prevIndex--;
		}
		com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		dialog.title(2131231677);
		dialog.negativeText(2131230922);
		dialog.items(sizeOptions);

		dialog.itemsCallbackSingleChoice(prevIndex, new SizeChoiceListener(this));

		dialog.show();
	}

	final void showConfirmDialog() {
		if (this == null || isFinishing()) {
			return;
		}

		// Both the button callback and the cancel listener receive this stored backup index.
		int index = BackupUtils.getMaxBackups(getActivity());

		String item;
		// Uses the plural word when there is more than one app (for example appCount 3) and the
		// singular one for 0 or 1. The count and the chosen word then fill the formatted message.
		if (appCount > 1) {
			item = getString(2131230899);
		} else {
			item = getString(2131230900);
		}
		String text = getString(2131231410, appCount, item);
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(2131231411)
				.content(text).negativeText(2131230929).positiveText(2131230924)
				.callback(new RestoreOnDismissCallback(this, index))
				.cancelListener(new RestoreOnCancelListener(this, index))
				.autoDismiss(true).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131099652);
		setContentView(2130903171);

		setTitle(2131231162);

		prefs = PreferenceHelper.getPrefs(getActivity());
		// Registered before the summaries are set; onDestroy removes it.
		prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
		
        setupStoragePref();
        setupSizePref();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		prefs.unregisterOnSharedPreferenceChangeListener(prefChangeListener);
	}
}
