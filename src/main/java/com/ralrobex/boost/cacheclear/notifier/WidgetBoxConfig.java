/*
 * Keeps two notifier values in a private SharedPreferences file: the one-shot retry count and the
 * first trigger time of the repeating alarm. The keys come from string resources, so every call
 * needs a Context. One instance per process opens the file with the first Context it is given.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.boost.cacheclear.R;

public class WidgetBoxConfig {
    private static WidgetBoxConfig instance;
    private SharedPreferences prefs;

    private WidgetBoxConfig(Context c){
        prefs = c.getSharedPreferences("sp.widget.box.configure",
                Context.MODE_PRIVATE);
    }

    public static WidgetBoxConfig getInstance(Context c){
        if (instance == null) {
            instance = new WidgetBoxConfig(c);
        }
        return instance;
    }

    public void saveCount(Context c, int value){
        String prefKey = c.getString(R.string.pref_notifier_clean_count_key);
        if (null == prefKey){
            return;
        }

        // commit writes synchronously, so a getCount right after this call sees the new value.
        prefs.edit()
                .putInt(prefKey, value)
                .commit();
    }

    public void saveTime(Context c, long time){
        String prefKey = c.getString(R.string.pref_notifier_schedule_time_key);
        if (null != prefKey){
            prefs.edit()
                    .putLong(prefKey, time)
                    .commit();
        }
    }

    public int getCount(Context c){
        String prefKey = c.getString(R.string.pref_notifier_clean_count_key);
        // Returns 0 when no count has been saved yet.
        return prefs.getInt(prefKey, 0);
    }

}
