/*
 * Drives optional downloadable language packs and the app's locale. checkLanguage picks a
 * language, reads lang_config.json from assets and looks for a local "lang_<code>.zip". Depending
 * on what it finds, it offers a download or update (confirm dialog, then progress dialog), offers
 * a switch, or, when called from settings, applies the language and restarts the app. Download
 * events arrive through the DownloadListener methods and are posted to DialogHandler. The
 * "lang_version" preferences hold two things: per-code installed update times, and
 * "code_updateTime" flags that stop repeat prompts. applyLanguage sets the resource locale and
 * orientation from stored settings.
 */
package base.multlang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.LocaleUpdater;
import base.util.PreferenceHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.ralrobex.boost.cacheclear.drawables.ArrayResources;
import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.ralrobex.boost.cacheclear.drawables.LayoutIds;
import com.ralrobex.boost.cacheclear.drawables.StringIds;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import swift.android.log.Logger;

public class LanguageManager implements DownloadListener {
    /**
     * Package-visible so that the helper listener classes in this package can log under the same
     * tag.
     */
    static final String TAG = LanguageManager.class.getSimpleName();

    private static LanguageManager instance;
    /**
     * Used as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Created with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that builds this manager.
     */
    Handler handler = new DialogHandler(this);

    private ProgressBar progressBar;

    Context appContext;
    Activity activity;
    String langDir;
    LanguageListener listener;

    /**
     * Static, so each constructor call appends the version name and a slash to whatever it already
     * holds; getInstance constructs at most one manager.
     */
    static String baseUrl = "https://downloads.example/plugin/language/";

    MaterialDialog materialDialog;

    private HashMap<String, LanguageInfo> langMap;

    LanguageInfo currentLang;

    /**
     * Display name of the language being offered, filled by showConfirmDialog and later passed to
     * the switch dialog.
     */
    String langName = "";

    public LanguageManager(Activity activity) {
        appContext = activity.getApplicationContext();
        this.activity = activity;
        langDir = appContext.getDir("mult_lang", Context.MODE_PRIVATE).getAbsolutePath();
        langMap = new HashMap<String, LanguageInfo>();
        baseUrl = baseUrl + AppUtils.getCurrentVersionName(appContext) + "/";
    }

    /**
     * The Activity given on the first call is kept; later calls return the same manager, and
     * setActivity replaces it.
     */
    public static LanguageManager getInstance(Activity activity) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LanguageManager(activity);
            }
            return instance;
        }
    }

    /**
     * Stores the progress bar that onStart and onProgress update, and the dialog that
     * DialogHandler checks and dismisses. The dialog cannot be cancelled or auto-dismissed, so
     * only the handler closes it.
     */
    final void showDownloadDialog(Activity activity, String language, final String langName) {
        Context context = appContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Builder builder = new Builder(activity);
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_downing_layout, null);
        View tv = view.findViewById(IdRes.tv_download_finished);
        tv.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) view.findViewById(IdRes.download_progress);
        builder.title(StringIds.lang_switch_title);
        builder.positiveText(StringIds.dialog_switch);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);

        builder.customView(view, false);
        materialDialog = builder.build();
        materialDialog.show();
    }

    private void showConfirmDialog(Activity activity, String language, final boolean bUpdate,
            boolean fromSetting) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Marks the current "code_updateTime" key as prompted before showing the dialog, so
        // checkLanguage does not prompt for the same version again.
        SharedPreferences sp = appContext.getSharedPreferences("lang_version",
                Context.MODE_PRIVATE);
        if (currentLang != null) {
            String temp = currentLang.getLang() + "_" + currentLang.getUpdateTime();
            sp.edit().putBoolean(temp, true).commit();
        }

        Builder builder = new Builder(
                activity);
        String[] langArray = activity.getResources()
                .getStringArray(ArrayResources.language_values);
        String[] languageArray = activity.getResources().getStringArray(
                ArrayResources.language_entries);
        // language_values and language_entries are parallel arrays: the position of the code in
        // the first picks the display name from the second. Position 0 leaves langName as it was.
        int id = (Arrays.asList(langArray).indexOf(language));
        if (id != 0) {
            langName = languageArray[id];
        }

        // Settings callers get the setting_* wording. Update and download then differ in content
        // and title, which gives four combinations.
        if (fromSetting) {
            if (bUpdate) {
                builder.content(
                        activity.getString(StringIds.setting_lang_update_content, langName));
                builder.title(StringIds.lang_update_title);
            } else {

                builder.content(
                        activity.getString(StringIds.setting_lang_download_content, langName));
                builder.title(StringIds.lang_switch_title);

            }
        } else {
            if (bUpdate) {
                builder.content(activity.getString(StringIds.lang_update_content, langName));
                builder.title(StringIds.lang_update_title);
            } else {

                builder.content(activity.getString(StringIds.lang_download_content, langName));
                builder.title(StringIds.lang_switch_title);

            }
        }

        builder.positiveText(StringIds.dialog_ok);
        builder.negativeText(StringIds.dialog_cancle);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.cancelListener(new CancelListener(this));
        final String str = langName;
        // The callback receives a copy of langName taken now, so a later change to the field does
        // not affect this dialog.
        builder.callback(new DownloadDialogCallback(this, activity, language, str));
        builder.build().show();
    }

    /**
     * Supported means listed in server_language_values; checkLanguage stops early for any other
     * code.
     */
    public static boolean isSupportedLanguage(Context context, String language) {
        String languageArray[] = context.getResources().getStringArray(
                ArrayResources.server_language_values);
        List languages = Arrays.asList(languageArray);
        if (languages.contains(language)) {
            return true;
        } else {
            return false;
        }
    }

    final void showSwitchDialog(Activity activity, final String language, String
            name) {
        Logger.debug(TAG, "showSwitchDlg");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Context context = appContext;
        Builder builder = new Builder(activity);
        builder.title(StringIds.lang_switch_title);
        builder.content(activity.getString(StringIds.download_finish, name));
        builder.positiveText(StringIds.dialog_switch);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);

        // The switch button is handled by SwitchCallback, which receives the application context
        // and the language code.
        builder.callback(new SwitchCallback(this, context, language));
        builder.build().show();

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the configuration of the given context's Resources in place. "zh" and "tw" map to
     * simplified and traditional Chinese, "default" maps to the device default locale, and any
     * other code becomes a bare-language Locale.
     */
    public static void applyLanguage(Context context) {
        String language = AppSettings.getLanguages(context);
        Logger.debug(TAG, "changeLanguage: " + language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        if (!"default".equals(language)) {
            if ("zh".equals(language)) {
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
            } else if ("tw".equals(language)) {
                configuration.locale = Locale.TRADITIONAL_CHINESE;
            } else {
                configuration.locale = new Locale(language);
            }
        } else {
            configuration.locale = Locale.getDefault();
        }

        int orient = AppSettings.getOrientation(context);
        // A stored orientation of 0 means landscape; any other value means portrait.
        orient = (orient == 0) ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
        configuration.orientation = orient;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Rebuilds langMap from the "langArray" in assets/lang_config.json, keyed by each item's
     * "lang". A repeated lang keeps the last item. The map is cleared first, so any exception,
     * which is swallowed, leaves it empty or holding only the items read before the error.
     */
    private void loadLangConfig(Context context) {
        try {
            langMap.clear();
            InputStream is = context.getAssets().open("lang_config.json");
            // The whole asset is read in a single read, using available() as its size.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer);
            JSONObject object = new JSONObject(text);
            JSONArray array = object.getJSONArray("langArray");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    LanguageInfo configInfo = new LanguageInfo();
                    JSONObject item = array.getJSONObject(i);
                    configInfo.setLang(item.getString("lang"));
                    configInfo.setSize(item.getLong("size"));
                    configInfo.setUpdateTime(item.getString("update_time"));
                    langMap.put(item.getString("lang"), configInfo);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    final void showDownloadFailDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Builder builder = new Builder(activity);
        builder.content(StringIds.lang_download_fail);
        builder.title(StringIds.lang_download_fail_title);
        builder.positiveText(StringIds.dialog_ok);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.cancelListener(new FailCancelListener(this));
        builder.callback(new FailDialogCallback(this));
        builder.build().show();
    }

    /**
     * Both outcomes are posted to the handler, so the dialog work runs on its looper whatever
     * thread the downloader uses.
     */
    @Override
    public void onSuccess() {
        Logger.debug(TAG, "onDownloadSuccess");
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onStart() {
        // Depends on showDownloadDialog having run first, since that is where progressBar is set.
        progressBar.setProgress(1);
    }

    @Override
    public void onProgress(long progress, long total) {
        if (total != 0 && progress != 0) {
            // The zero checks avoid dividing by zero. For example, 51200 of 204800 bytes gives 25,
            // and the result is capped at 100.
            int percent = (int) ((progress * 100.0) / total);
            percent = percent > 100 ? 100 : percent;
            progressBar.setProgress(percent);
        }
    }

    public void checkLanguage(Activity activity, boolean fromSetting) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Context context = appContext;
        String language = AppSettings.getLanguages(context);
        Log.d(TAG, language);

        // Outside settings, "default" is replaced by the device locale's language code. From
        // settings, the stored value is used as it is.
        if (!fromSetting && language.equals("default")) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        String tempProductLanguage = language;

        if (!isSupportedLanguage(context, language)) {
            return;
        }

        loadLangConfig(context);
        currentLang = langMap.get(language);

        String currentKey = "";
        SharedPreferences sp = appContext.getSharedPreferences("lang_version",
                Context.MODE_PRIVATE);
        boolean showDialog = false;
        if (currentLang != null) {
            currentKey = language + "_" + currentLang.getUpdateTime();
            Logger.debug(TAG, currentKey);
            // Settings callers always get a dialog. Otherwise the prompt appears only if this
            // language's current update time has not been marked. No config entry means no dialog.
            showDialog = fromSetting ? true : !sp.getBoolean(currentKey, false);
        }

        File file = new File(langDir + "/" + String.format("lang_%s.zip", language));

        // With no downloaded zip, the only action is a download offer.
        if (file == null || !file.exists()) {
            if (showDialog) {
                showConfirmDialog(activity, language, false, fromSetting);
            }
            return;
        }
        // The local version defaults to "". That sorts below any non-empty update_time, so a zip
        // with no recorded version is offered as an update.
        String local_version = sp.getString(language, "");
        if (currentLang != null) {
            // check update
            String info = local_version + "," + currentLang.getUpdateTime();
            Logger.debug("App", info);
            // Versions are compared as strings, lexicographically, not as numbers.
            if (local_version.compareTo(currentLang.getUpdateTime()) < 0) {
                if (showDialog) {
                    showConfirmDialog(activity, language, true, fromSetting);
                }
            } else {
                // From settings, with an up-to-date pack: save and apply the language, relaunch
                // the launch activity with FLAG_ACTIVITY_CLEAR_TOP, and kill the process one
                // second later through message 4.
                if (fromSetting) {
                    sp.edit().putBoolean(currentKey, true).commit();

                    final String languagePrefKey = "is_lang_switch" + language;
                    PreferenceHelper.getPrefs(appContext).edit().putBoolean(languagePrefKey, true)
                            .commit();

                    AppSettings.setLanguage(context, tempProductLanguage);
                    LocaleUpdater.updateLocale(context, tempProductLanguage);
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                    handler.sendEmptyMessageDelayed(4, 1000);
                } else {
                    if (showDialog) {
                        String languages[] = activity.getResources().getStringArray(
                                ArrayResources.language_values);
                        String languageArray[] = activity.getResources().getStringArray(
                                ArrayResources.language_entries);
                        int index = (Arrays.asList(languages).indexOf(language));
                        String name = "";
                        if (index != 0) {
                            name = languageArray[index];
                        }

                        showSwitchDialog(activity, currentLang.getLang(), name);
                        if (currentLang != null) {
                            sp.edit().putBoolean(currentKey, true).commit();
                        }
                    }
                }

            }

        }
    }

}
