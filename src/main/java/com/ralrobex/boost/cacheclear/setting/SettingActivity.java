/*
 * Main settings screen. onCreate inflates the preference XML and sets titles and summaries in
 * code. onResume calls initPreferenceState, which reads prefs, fills the storage-path list and
 * summaries, restores a pending language value, registers the change listener and links the
 * auto-open checkbox to the display checkbox. onPreferenceTreeClick routes clicks by key and
 * records the language value before it changes, so onFinish, the LanguageListener callback, can
 * put it back. The debug toggle relaunches the app and runs KillAppRunnable a second later.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.widget.Toast;

import base.multlang.LanguageListener;
import base.multlang.LanguageManager;
import base.util.AppSettings;
import base.util.AppUtils;
import base.util.PreferenceHelper;
import base.util.RestartState;
import base.util.ToastUtil;
import base.util.activity.launcher.ActivityLauncher;
import base.util.storage.ScanType;
import base.util.storage.StorageUtils;
import base.util.ui.preference.ColorfulCheckboxPreference;
import base.util.ui.preference.ColorfulPreferenceCategory;
import base.util.ui.preference.ColorfulPreferenceCategoryCenter;
import base.util.ui.titlebar.BaseTitlebarPreferenceActivity;

import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenActivity;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenService;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.ralrobex.boost.cacheclear.whitelist.AWhitelist2;
import com.manager.loader.ThemeLoader;

import swift.android.log.Logger;
import util.ShortcutHelper;

/**
 * 设置
 */
public class SettingActivity extends BaseTitlebarPreferenceActivity implements LanguageListener {

    public static final String logTag = SettingActivity.class.getSimpleName();

    /**
     * Assigned in initPreferenceState during onResume and used by onDestroy to remove
     * prefListener, so it is null until the first resume.
     */
    SharedPreferences prefs;
    /**
     * Language value and entry captured when the language preference is clicked, before its dialog
     * changes them; they are also saved under last_value and last_entry.
     */
    private String lastValue = "";
    private String lastEntry = "";
    /**
     * languageChanged gates onFinish; valueReverted records that a revert was applied.
     */
    boolean languageChanged = false;
    boolean valueReverted = false;

    /**
     * Receives this activity; it is registered in initPreferenceState and removed in onDestroy.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener =
            new SettingChangeListener(this);

    //初始化设置项标题
    private void initCategoryTitles() {
        // Sets titles, summaries, dialog titles and list entries from code. Every lookup is
        // null-checked, so a key missing from the loaded XML is skipped.
        ColorfulPreferenceCategory category = (ColorfulPreferenceCategory) findPreference(getString(2131231974));
        if (category != null) {
            category.setTitle(2131231444);
        }

        category = (ColorfulPreferenceCategory) findPreference(getString(2131231976));
        if (category != null) {
            category.setTitle(2131231207);
        }

        category = (ColorfulPreferenceCategory) findPreference(getString(2131231977));
        if (category != null) {
            category.setTitle(2131230809);
        }

        String key = getString(2131232058);
        ColorfulCheckboxPreference checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231436);
            checkPref.setSummary(2131231435);
        }

        key = getString(2131232041);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231422);
            checkPref.setSummary(2131231421);
        }

        key = getString(2131232059);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231449);
            checkPref.setSummary(2131231450);
        }

        key = getString(2131232063);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231431);
            checkPref.setSummary(2131231430);
        }

        key = getString(2131232060);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231427);
            checkPref.setSummary(2131231426);
        }

        key = getString(2131232079);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131230834);
            checkPref.setSummary(2131230833);
        }

        key = getString(2131232067);
        MaterialListPreference listPref = (MaterialListPreference) findPreference(key);
        if (listPref != null) {
            listPref.setTitle(2131231438);
            listPref.setSummary(2131231439);
            // Entries and entry values must be arrays of equal length and matching order, because
            // ListPreference maps a selected entry to the value at the same index.
            listPref.setEntries(getResources().getStringArray(2131296262));
            listPref.setEntryValues(getResources().getStringArray(2131296265));
            listPref.setDialogTitle(2131231438);
            listPref.setNegativeButtonText(2131230929);
        }

        key = getString(2131232087);
        listPref = (MaterialListPreference) findPreference(key);
        if (listPref != null) {
            listPref.setTitle(2131231441);
            listPref.setSummary(2131231442);
            listPref.setEntries(getResources().getStringArray(2131296259));
            listPref.setEntryValues(getResources().getStringArray(2131296266));
            listPref.setDialogTitle(2131231441);
            listPref.setNegativeButtonText(2131230929);
        }

        // This list gets no entries here; populateLanguageEntries fills them with storage paths on
        // each resume.
        listPref = (MaterialListPreference) findPreference(getString(2131232073));
        if (listPref != null) {
            listPref.setTitle(2131231082);
            listPref.setSummary(2131231081);
            listPref.setDialogTitle(2131231082);
            listPref.setNegativeButtonText(2131230929);
        }

        key = getString(2131232050);
        listPref = (MaterialListPreference) findPreference(key);
        if (listPref != null) {
            listPref.setTitle(2131231098);
            listPref.setSummary(2131231097);
            listPref.setEntries(getResources().getStringArray(2131296268));
            listPref.setEntryValues(getResources().getStringArray(2131296269));
            listPref.setDialogTitle(2131231098);
            listPref.setNegativeButtonText(2131230929);
        }

        key = getString(2131232065);
        listPref = (MaterialListPreference) findPreference(key);
        if (listPref != null) {
            listPref.setTitle(2131231231);
            listPref.setSummary(2131231230);
            listPref.setEntries(getResources().getStringArray(2131296263));
            listPref.setEntryValues(getResources().getStringArray(2131296264));
            listPref.setDialogTitle(2131231231);
            listPref.setNegativeButtonText(2131230929);
        }

        key = getString(2131232090);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if (checkPref != null) {
            checkPref.setTitle(2131231625);
            checkPref.setSummary(2131231624);
        }

        key = getString(2131232052);
        checkPref = (ColorfulCheckboxPreference) findPreference(key);
        if(checkPref != null){
            checkPref.setTitle(2131231434);
        }

        ColorfulPreferenceCategoryCenter preferenceCategoryCenter = (ColorfulPreferenceCategoryCenter) findPreference(getString(2131231975));
        if(preferenceCategoryCenter != null){
            preferenceCategoryCenter.setTitle(2131231994);
        }
    }

    private void initPreferenceState() {
        // Called from every onResume, so each step here repeats whenever the screen comes back.
        prefs = PreferenceHelper.getPrefs(getActivity());

        populateLanguageEntries();
        updateDisplaySummary();

        ListPreference mlistPref = (ListPreference) findPreference(getString(2131232087));
        mlistPref.setSummary(mlistPref.getEntry());

        mlistPref = (ListPreference) findPreference(getString(2131232050));
        // Restores a language switch that was not confirmed. When the current value is supported
        // but the flag is_lang_switch+value is false, the value goes back to last_value and the
        // summary to last_entry. Example: value fr, is_lang_switchfr unset and last_value en gives
        // en. Both saved strings default to the current ones, so nothing changes when none were
        // stored.
        String value = mlistPref.getValue();
        if (LanguageManager.isSupportedLanguage(getApplicationContext(), value)) {
            boolean isLangArriveop = prefs.getBoolean("is_lang_switch" + value, false);
            if (!isLangArriveop) {
                value = prefs.getString("last_value", value);
                mlistPref.setValue(value);
                String entry = prefs.getString("last_entry", mlistPref.getEntry().toString());
                mlistPref.setSummary(entry);
            } else {
                mlistPref.setSummary(mlistPref.getEntry());
            }
        } else {
            mlistPref.setSummary(mlistPref.getEntry());
        }

        prefs.registerOnSharedPreferenceChangeListener(prefListener);

        CheckBoxPreference checkPref = (CheckBoxPreference) findPreference(getString(2131232090));
        if (checkPref != null) {
            // A second layout is used when the package checked below is installed on the device.
            int layoutResId = 2130903207;
            if (AppUtils.isPackageInstalled(getActivity(), "com.whatsapp")) {
                layoutResId = 2130903332;
            }

            checkPref.setLayoutResource(layoutResId);
        }

        ColorfulCheckboxPreference display = (ColorfulCheckboxPreference) findPreference(getString(2131232052));
        ColorfulCheckboxPreference auto_open = (ColorfulCheckboxPreference) findPreference(getString(2131232053));
        display.setDefaultValue(true);
        auto_open.setDefaultValue(true);

        // Auto-open depends on display: with display off it is unchecked and disabled; with
        // display on it is enabled but its checked state is left alone.
        if(!display.isChecked()){
            auto_open.setChecked(false);
            auto_open.setEnabled(false);
        } else {
            auto_open.setEnabled(true);
        }
    }

    private void populateLanguageEntries() {
        // Builds one entry per path from ScanType.getPaths: the path followed, in parentheses, by
        // the formatted value at index 1 of StorageUtils.getStorageStats. The raw paths become the
        // entry values. When getPaths returns null, the list keeps its previous entries.
        ListPreference listPref = (ListPreference) findPreference(getString(2131232073));
        if (listPref != null) {
            String[] names = ScanType.getPaths();
            String[] entries = null;
            if (names != null) {
                entries = new String[names.length];
                for (int i = 0; i < names.length; i++) {
                    long cmdCount = StorageUtils.getStorageStats(names[i])[1];
                    String countStr = FileSizeFormatter.formatSize(cmdCount);
                    entries[i] = names[i] + " (" + countStr + ")";
                }

                listPref.setEntries(entries);
                listPref.setEntryValues(names);
            }
        }
    }

    final void restartAppDelayed() {
        Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread; KillAppRunnable runs one second later.
        handler.postDelayed(new KillAppRunnable(this), 1000);
    }

    final void updateDisplaySummary() {

        // Sets the summary to the display-choice label at the index of the current value, and
        // leaves it untouched when the value is not among the entry values (index -1).
        MaterialListPreference listPref = (MaterialListPreference) findPreference(getString(2131232067));
        String value = listPref.getValue();
        int pos = listPref.findIndexOfValue(value);
        if (pos >= 0) {
            String[] choics = getResources().getStringArray(2131296262);
            String choicValue = choics[pos];
            if (!TextUtils.isEmpty(choicValue)) {
                // ListPreference.getSummary runs a set summary through String.format, so a bare %
                // is doubled to stay literal: 50% is stored as 50%% and read back as 50%. If
                // getSummary instead returns the text unformatted, the check below turns %% back
                // into %.
                if (choicValue.indexOf("%") >= 0) {
                    choicValue = choicValue.replace("%", "%%");
                }

                listPref.setSummary(choicValue);
                String summary = listPref.getSummary().toString();
                if (!TextUtils.isEmpty(summary)) {
                    if (summary.indexOf("%%") >= 0) {
                        summary = summary.replace("%%", "%");
                        listPref.setSummary(summary);
                    }
                }
            }
        }
    }

    private void showConfirmRestoreDialog() {
        // The button callback receives this activity and the checkbox key.
        String key = getActivity().getString(2131232052);
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(2131231134)
                .content(2131231133)
                .positiveText(2131230922)
                .negativeText(2131230924)
                .callback(new WhatsAppDisableCallback(this, key))
                .build().show();
    }

    @Override
    public void onFinish() {
        // Undoes a language change. When the flag is set and the current value differs from
        // lastValue, the value and summary go back to those captured on click, and valueReverted
        // is set. Example: en was captured and the value is now de, so en is restored.
        if (languageChanged) {
            Logger.log(logTag, lastValue);

            ListPreference mlistPref = (ListPreference) findPreference(getString(2131232050));
            String value = mlistPref.getValue();
            if (!value.equals(lastValue)) {
                valueReverted = true;
                mlistPref.setSummary(lastEntry);
                mlistPref.setValue(lastValue);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(2131099655);
        setContentView(2130903385);

        setTitle(getString(2131231162));

        getListView().setDivider(ThemeLoader.getInstance().getDrawable(2130837768));
        // Preference state and summaries are set later, in onResume, not here.
        initCategoryTitles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        // A null key is reported as handled without calling the base class.
        if (key != null && preference != null) {

            if (key.equals(getString(2131232076))){

            } else if (key.equals(getString(2131232092))){

            } else if (key.equals(getString(2131232058))) {
                NotificationHelper notHelper = NotificationHelper.getInstance(getApplicationContext());
                // Refreshes the notification after its checkbox is toggled.
                notHelper.update();
            } else if (key.equals(getString(2131232064))) {
            } else if (key.equals(getString(2131232042))) {
                // Saves the current debug flag, brings the launch activity to the front with
                // FLAG_ACTIVITY_CLEAR_TOP, then schedules KillAppRunnable a second later;
                // restartAppDelayed runs even when no launch intent is found.
                RestartState.savedValue = AppSettings.isDebugEnabled(getActivity());
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }
                restartAppDelayed();
            } else if (key.equals(getString(2131232050))) {
                ListPreference langPref = (ListPreference) findPreference(getString(2131232050));
                // Captured on click, before the list dialog applies a new choice, so these hold
                // the previous language; each string is committed in its own edit.
                lastValue = langPref.getValue();
                lastEntry = langPref.getEntry().toString();
                prefs.edit().putString("last_value", lastValue).commit();
                prefs.edit().putString("last_entry", lastEntry).commit();
            } else if (key.equals(getString(2131232052))) {
                // Reads the state the checkbox has just stored. Turning it on also checks
                // auto-open, shows a toast, opens LockScreenActivity unless
                // RemoteConfigManager.smartChargeEnabled is true, and enables LockScreenService.
                // Turning it off only asks for confirmation.
                boolean isChecked = AppSettings.getBoolean(getActivity(), key, false);
                ColorfulCheckboxPreference autoOpen = (ColorfulCheckboxPreference) findPreference(getString(2131232053));
                if (isChecked) {
                    autoOpen.setChecked(true);
                    ToastUtil.getToast(getActivity(), getActivity().getString(2131231143), Toast.LENGTH_SHORT).show();
                    if (!RemoteConfigManager.smartChargeEnabled) {
                        LockScreenActivity.start(getActivity());
                    }
                    LockScreenService.setEnabled(getActivity(), true);
                } else {
                    showConfirmRestoreDialog();
                }
            } else if (key.equals(getString(2131232005))) {
                // Same shortcut handling as in BoostSettingActivity: the shortcut is created only
                // when absent, with a toast below API 26.
                if (!ShortcutHelper.hasShortcut(getApplicationContext())) {
                    ShortcutHelper.createShortcut(getApplicationContext());
                }
                // Android 8.0 以下显示提示
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ToastUtil.getToast(getActivity(), getString(2131231787), Toast.LENGTH_LONG).show();
                }
            } else if (key.equals(getString(2131232094))) {
                // Auto-boost switch. With protection enabled, API 26+ stops a running
                // AutoBoostService, and PrivacyService is started if it is not running. Without
                // protection, AutoBoostService starts when the switch is on and the service is not
                // running.
                AutoBoostService.enabled = AppSettings.getBoolean(getActivity(), key, false);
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
            } else if (key.equals("whitelist")) {
                // This key is a literal string, not a resource lookup like the others.
                ActivityLauncher.start(getActivity(), AWhitelist2.class);
            }
            // Matched keys still fall through to the base handling.
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads all preference state each time the screen returns to the front.
        initPreferenceState();
    }

}
