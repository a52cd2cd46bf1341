/*
 * Null-tolerant static wrappers over the app's default SharedPreferences. Each getter returns the
 * caller's default when the context or key is null, and each putter does nothing in that case.
 * Writes use commit, which writes to disk on the calling thread. It also stores one external SD
 * card tree URI and returns it as an array.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {


    public static float getFloat2(Context context, String key, float defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        
        return getPrefs(context).getFloat(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        
        return getPrefs(context).getInt(key, defValue);
    }
    
    public static long getLong2(Context context, String key, long defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        
        return getPrefs(context).getLong(key, defValue);
    }

    /**
     * Each accessor fetches the default preferences file on every call; AppSettings and other
     * callers share this same file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString2(Context context, String key, String defValue) {

        if (context == null || key == null) {
            return defValue;
        }
        return getPrefs(context).getString(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        if (context == null || key == null) {
            return defValue;
        }

        return getPrefs(context).getBoolean(key, defValue);
    }

    // write preference
    public static void putFloat2(Context context, String key, float value) {
        if (context != null && key != null) {
            getPrefs(context).edit().putFloat(key, value).commit();
        }
    }

    public static void putInt2(Context context, String key, int value) {
        if (context != null && key != null) {
            getPrefs(context).edit().putInt(key, value).commit();
        }
    }

    public static void putLong2(Context context, String key, long value) {
        if (context != null && key != null) {
            getPrefs(context).edit().putLong(key, value).commit();
        }
    }

    public static void putString2(Context context, String key, String value) {
        if (context != null && key != null) {
            getPrefs(context).edit().putString(key, value).commit();
        }
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        if (context != null && key != null) {
            getPrefs(context).edit().putBoolean(key, value).commit();
        }
    }
    
    public static void setExtSdCardUri(Context context, String uri) {
        putString2(context, "uri_extsdcard_input", uri);
    }
    
    /**
     * The array has at most one entry; it is empty when nothing is stored, because
     * TextUtils.isEmpty treats null and "" alike.
     */
    public static Uri[] getExtSdCardUris(Context context) {
        List<Uri> uris = new ArrayList<Uri>();
        Uri uri = null;
        String input = PreferenceHelper.getString2(context,
                "uri_extsdcard_input", null);
        if (!TextUtils.isEmpty(input)) {
            uri = Uri.parse(input);
        }
        if (uri != null) {
            uris.add(uri);
        }
        return uris.toArray(new Uri[0]);
    }
}
