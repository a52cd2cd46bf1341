/*
 * Typed accessors for the app's settings, kept in the default shared preferences through the
 * static helpers inherited from PreferenceHelper. Most keys are string resources, so the resource
 * text is the stored key. Numeric list values such as thresholds, counts and the orientation are
 * stored as strings and parsed here. When a read or parse throws, the method logs it and returns a
 * fixed default, so callers always get a usable value.
 */
package base.util;

import android.content.Context;

import com.ralrobex.boost.cacheclear.R;

import base.util.storage.ScanType;

public class AppSettings extends PreferenceHelper {

    private static final String TAG = AppSettings.class.getSimpleName();

    /**
     * Returns the language passed in whether or not the write succeeded; String.valueOf turns a
     * null argument into the text "null" before storing.
     */
    public static String setLanguage(Context context, String language) {
        try {
            putString2(context, context.getString(R.string.sp_key_languages),
                    String.valueOf(language));
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return language;
    }

    public static boolean isCpuRemindEnabled(Context context) {
        // The same default of true covers both an absent key and a read that throws.
        boolean isEnabled = true;
        try {
            isEnabled = getBoolean2(context, context.getString(R.string.sp_key_cpu_remind), true);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return isEnabled;
    }

    public static boolean isRootEnabled(Context context) {
        return getBoolean2(context, context.getString(R.string.sp_key_root), false);
    }

    /**
     * Writes only while root is off, so a stored true is never reset to false by this method; the
     * stored value is the result of the libsuperuser call.
     */
    public static void setRootFromSuperuser(Context context) {
        if(!isRootEnabled(context)) {
            setRootEnabled(context, eu.chainfire.libsuperuser.d.a());
        }
    }

    public static String getLanguages(Context context) {
        // "default" is returned both for an unset key and for a failed read.
        String result = "default";
        try {
            result = getString2(context, context.getString(R.string.sp_key_languages),
                    String.valueOf("default"));
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static void setRootEnabled(Context context, boolean isEnabled) {
        putBoolean2(context, context.getString(R.string.sp_key_root), isEnabled);
    }

    /**
     * The dimension resource acts as a switch: when R.dimen.orientation_value resolves to 0 pixels
     * the stored preference is ignored and 1 is returned. Otherwise the stored string is parsed,
     * with "0" when unset, and a non-numeric value leaves 1; for example a stored "0" gives 0,
     * which isPortrait reports as not portrait.
     */
    public static int getOrientation(Context context) {
        int orientation = 1;
        boolean isMultiple = context.getResources()
                .getDimensionPixelOffset(R.dimen.orientation_value) != 0;
        if (isMultiple) {
            try {
                orientation = Integer.parseInt(
                        getString2(context, context.getString(R.string.sp_key_orientation),
                        "0"));
            } catch (Exception e) {
                DebugLog.logException(TAG, e);
            }
        }
        return orientation;
    }

    public static float readFloatSetting(Context context, String key,
                                             float defaultValue) {
        return getFloat2(context, key, defaultValue);
    }

    public static void setFloatSetting(Context context, String key, float value) {
        putFloat2(context, key, value);
    }

    public static boolean isPortrait(Context context) {
        // Portrait only when getOrientation gives exactly 1.
        return getOrientation(context) == 1;
    }


    /**
     * The value is stored as a string, so "2" gives 2, an unset key gives 0, and a non-numeric
     * value throws NumberFormatException inside the try and also gives 0.
     */
    public static int getNotifierBackground(Context context) {
        int result = 0;
        try {
            result = Integer.valueOf(getString2(context,
                    context.getString(R.string.sp_key_notifier_bg),
                    String.valueOf(0)));
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static boolean isDebugEnabled(Context context) {
        // A null context short-circuits to false before getString is called on it.
        return context!=null?getBoolean2(context, context.getString(R.string.sp_key_debug), false):false;
    }

    public static int getProcessRemindThreshold(Context context) {
        // An unset key reads "75" and parses to 75; text such as "abc" fails to parse and keeps
        // 75.
        int result = 75;
        try {
            result = Integer.valueOf(getString2(context,
                    context.getString(R.string.sp_key_process_remind),
                    String.valueOf(75)));
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static int getTrashRemindCount(Context context) {
        // Same string-stored pattern with a default of 1 for both an unset key and a bad value.
        int result = 1;
        try {
            result = Integer.valueOf(getString2(context,
                    context.getString(R.string.sp_key_trash_remind),
                    String.valueOf(1)));
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static String getSdcardPath(Context context) {
        // Falls back to ScanType.ROOT_PATH when no path is saved; there is no try here, so
        // exceptions reach the caller.
        return  getString2(context,
                context.getString(R.string.sp_key_sdcard_path),
                ScanType.ROOT_PATH);
    }

    public static void setTempUnitType(Context context, int unitType) {
        // Uses a literal key rather than a string resource, so the getter below must use the same
        // literal.
        putInt2(context, "key_temp_unit_type", unitType);
    }

    public static int getTempUnitType(Context context) {
    	return getInt2(context, "key_temp_unit_type", 0);
    }

    /**
     * getBoolean and getBooleanSetting are identical pass-throughs to getBoolean2.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public static boolean getBooleanSetting(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    /**
     * Whether the clean item named key is switched on in the settings.
     */
    public static boolean isCleanAllowed(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean2(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong2(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong2(context, key, value);
    }
}
