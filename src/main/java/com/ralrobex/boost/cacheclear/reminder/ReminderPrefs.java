/*
 * Static helpers that read and write long values in the app-wide preference store from MyApp. A
 * null context or key returns the default or writes nothing; the context is otherwise unused.
 */
package com.ralrobex.boost.cacheclear.reminder;

import android.content.Context;

import com.ralrobex.boost.cacheclear.MyApp;

public class ReminderPrefs {

public static final String tag = ReminderPrefs.class.getSimpleName();

public static long getLong(Context context, String key, long defval) {
    long value = defval;
    if (context != null && key != null) {
        value = ((MyApp) MyApp.getInstance()).getPrefs().getLong(key, defval);
    }
    return value;
}

public static void putLong(Context context, String key, long val) {
    if (context != null && key != null) {
        ((MyApp) MyApp.getInstance()).getPrefs().putLong(key, val);
    }
}
}
