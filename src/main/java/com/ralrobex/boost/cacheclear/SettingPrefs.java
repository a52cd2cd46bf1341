/*
 * Process-wide wrapper around the private SharedPreferences file setting_sp. getInstance creates
 * it once from the first caller's application context. Each setter writes one key and commits it
 * synchronously, and the getters return the caller's default for keys that are absent.
 */
package com.ralrobex.boost.cacheclear;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefs {
    private static SettingPrefs me;
    private final SharedPreferences sp;

    private SettingPrefs(Context context) {
        Context context2 = context.getApplicationContext();
        sp = context2.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls, such as one from ConfigFetchThread and one from
     * the main thread, create only one instance.
     */
    public static synchronized SettingPrefs getInstance(Context context) {
        if (me == null) {
            me = new SettingPrefs(context);
        }
        return me;
    }

    public void setInt(String name, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        // commit blocks the calling thread until the write is stored; parseConfig calls these
        // setters many times on its fetch thread.
        editor.commit();
    }

    public void setLong(String name, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public void setString(String name, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return sp.getBoolean(name, defaultValue);
    }

    public int getInt(String name, int defaultValue) {
        return sp.getInt(name, defaultValue);
    }

    public long getLong(String name, long defaultValue) {
        return sp.getLong(name, defaultValue);
    }

    public String getString(String name, String defaultValue) {
        return sp.getString(name, defaultValue);
    }
}
