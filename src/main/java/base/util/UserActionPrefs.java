/*
 * Singleton over a separate preferences file, "user_action_config", that records one-off user
 * actions such as the rate prompt and the home-screen shortcut. getInstance is synchronized, so
 * concurrent first calls create a single instance. It keeps only the application context, so the
 * first caller's Activity is not held. Each setter writes one key and commits synchronously.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserActionPrefs {
    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    private static UserActionPrefs instance;

    public final SharedPreferences preferences;

    private UserActionPrefs(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("user_action_config", 0);
    }

    public static synchronized UserActionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserActionPrefs(context.getApplicationContext());
        }

        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public String getRateDialogShown() {
        // Returns "" when the rate dialog state was never stored.
        return this.preferences.getString("show_rate_dlg", "");
    }

    public long getLong(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    public boolean isRateUsDone() {
        // setRateUsDone only sets this to true; nothing in this class sets it back to false.
        return this.preferences.getBoolean("is_rate_us", false);
    }

    public boolean isShortcutAdded() {
        return this.preferences.getBoolean("is_add_shortcut_new", false);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setRateDialogShown(String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("show_rate_dlg", value);
        editor.commit();
    }

    public void setRateUsDone() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("is_rate_us", true);
        editor.commit();
    }

    public void setShortcutAdded(boolean added) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("is_add_shortcut_new", added);
        editor.commit();
    }

    public void setShortcutVersion(String version) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("shortcut_version", version);
        editor.commit();
    }
}
