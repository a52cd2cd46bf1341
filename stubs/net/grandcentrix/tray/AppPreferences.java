// Stand-in for net.grandcentrix.tray.AppPreferences of the Tray preferences library (not served
// here). Only the members the app calls, kept in one SharedPreferences file. Like Tray, it stores
// every value as a string, so a value written as one type can be read as another.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public boolean put(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public boolean putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public boolean putLong(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    public boolean putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) throws ItemNotFoundException {
        if (!prefs.contains(key)) {
            throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        }
        return prefs.getString(key, null);
    }

    public int getInt(String key) throws ItemNotFoundException {
        return Integer.parseInt(getString(key));
    }

    public int getInt(String key, int defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key) throws ItemNotFoundException {
        return Boolean.parseBoolean(getString(key));
    }
}
