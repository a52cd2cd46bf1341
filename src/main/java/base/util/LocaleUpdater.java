package base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts a language chosen in the settings into effect. Language codes are those of the
 * language_values array: "default" follows the system, "zh" and "tw" are simplified and
 * traditional Chinese, any other code is a plain language.
 */
public class LocaleUpdater {

    /**
     * Switches the context's resources to language; the stored setting is left alone.
     */
    public static void updateLocale(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if ("default".equals(language)) {
            configuration.locale = Locale.getDefault();
        } else if ("zh".equals(language)) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("tw".equals(language)) {
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        } else {
            configuration.locale = new Locale(language);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Stores language as the app language and puts it into effect.
     */
    public static void setLanguage(Context context, String language) {
        AppSettings.setLanguage(context, language);
        updateLocale(context, language);
    }

    /**
     * Stores value under key as text, the form in which list preferences keep their values (and
     * AppSettings.getOrientation reads them).
     */
    public static void saveValue(Context context, String key, int value) {
        PreferenceHelper.putString2(context, key, String.valueOf(value));
    }
}
