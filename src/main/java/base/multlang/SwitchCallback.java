package base.multlang;

import android.content.Context;

import base.util.AppSettings;
import base.util.LocaleUpdater;
import base.util.PreferenceHelper;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The switch button of the "pack ready" dialog: stores the language the same way a switch from
 * the settings does, then has the manager relaunch the app and end the process.
 */
class SwitchCallback extends MaterialDialog.ButtonCallback {
    final LanguageManager owner;
    final Context context;
    final String language;

    SwitchCallback(LanguageManager languagemanager, Context context, String language) {
        owner = languagemanager;
        this.context = context;
        this.language = language;
    }

    @Override
    public void onPositive(MaterialDialog materialdialog) {
        super.onPositive(materialdialog);
        PreferenceHelper.getPrefs(context).edit().putBoolean("is_lang_switch" + language, true)
                .commit();
        AppSettings.setLanguage(context, language);
        LocaleUpdater.updateLocale(context, language);
        materialdialog.dismiss();
        owner.handler.sendEmptyMessage(3);
    }
}
