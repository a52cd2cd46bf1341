/*
 * Stores app settings as strings through a ContentProvider under one fixed authority, with typed
 * getters and setters over named keys. Each public accessor goes through a private typed helper,
 * which turns the value into text and tags it with a numeric type code. saveConfig inserts the
 * key, value and code as one row. queryConfig reads the value back as the getType answer for a
 * content URI built from the key and code. A null or empty answer makes every getter return its
 * default, so unset keys and empty stored strings read the same; one shared instance holds the
 * ContentResolver for all calls.
 */
package com.ralrobex.boost.cacheclear.config;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 配置项设置，底层用ContentProvider实现，用法和SharedPreferences一样
 *
 */
public class AppConfig {
    /**
     * Created lazily by getInstance and then reused; it keeps the Context from the first call.
     */
    public static AppConfig instance;

    private ContentResolver resolver = null;

    private Context context = null;

    // 锁屏类型
    private static final String UL = "UL";

    private static final String PINPASSWORD = "pinp";

    private static final String PATTERNPASSWORD = "patp";

    private static final String EMAILADDRESS = "emailAddress";

    private static final String ISAPPCHANGE = "app_change";

    private static final String LASTUNLOCKINGNAME = "lupn";

    private static final String ISALLOW = "isAllow";

    private static final String DECOR_HIGTH = "decor_higth";

    private static final String IS_ON = "bOpen";

    // 当前是否显示的内容为PattarnLockView
    private static final String IS_PATTERN_SHOW = "pattern_show";

    private static final String IS_SET_ON = "bIsSetOpen";

    private static final String THEME_PKGNAME = "theme_pkgname";

    private static final String APPLY_THEME = "apply_theme";

    // 是否开启手机震动
    private static final String HAPTIC_FEEDBACK = "is_haptic_feeback";

    private static final String EXIT_TIME = "exitTime";

    // 设置界面引导第三步
    private static final String THIRD_STEP_HOME = "third_step_home";

    private static final String DISGUISE_TYPE = "disguiseType";

    /**
     * Type codes, sent as text, that tag each value on both the write path (the cong_what column)
     * and the read path (the last URI segment).
     */
    private static final int TYPE_BOOLEAN = 1;

    private static final int TYPE_INT = 2;

    private static final int TYPE_STRING = 3;

    private static final int TYPE_LONG = 4;

    /**
     * Synchronized so two first-time callers cannot build two instances; only the first caller's
     * context is kept, and later arguments are ignored.
     */
    public synchronized static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    private AppConfig(Context context) {
        super();
        this.context = context;
        if (resolver == null) {
            resolver = this.context.getContentResolver();
        }
    }

    /**
     * The stored text must parse as a decimal int, otherwise NumberFormatException reaches the
     * caller; a null or empty answer returns defaultValue.
     */
    private int getInt(String key, int defaultValue) {
        int value = defaultValue;
        String valueStr = queryConfig(key, String.valueOf(TYPE_INT));
        if (!TextUtils.isEmpty(valueStr)) {
            value = Integer.parseInt(valueStr);
        }
        return value;
    }

    private long getLong(String key, long defaultValue) {
        long value = defaultValue;
        String valueStr = queryConfig(key, String.valueOf(TYPE_LONG));
        if (!TextUtils.isEmpty(valueStr)) {
            value = Long.parseLong(valueStr);
        }
        return value;
    }

    private synchronized String queryConfig(String key, String what) {
        String result = "";
        Uri uri = Uri.parse("content://com.ralrobex.boost.cacheclear.configprovicer/" + key + "/"
                + what);
        result = resolver.getType(uri);
        return result;
    }

    /**
     * Writes one row holding the key, the text value and the type code to the base authority URI;
     * synchronized with queryConfig on this instance so reads and writes through it do not
     * interleave.
     */
    private synchronized void saveConfig(String key, String value, String what) {
        ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        values.put("cong_what", what);
        Uri baseUri = Uri.parse("content://com.ralrobex.boost.cacheclear.configprovicer");
        resolver.insert(baseUri, values);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; any other nonempty text reads as
     * false, not as the default.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        String valueStr = queryConfig(key, String.valueOf(TYPE_BOOLEAN));
        if (!TextUtils.isEmpty(valueStr)) {
            value = Boolean.parseBoolean(valueStr);
        }
        return value;
    }

    /**
     * An empty stored string counts as absent, so saving "" and reading it back returns
     * defaultValue.
     */
    private String getString(String key, String defaultValue) {
        String value = defaultValue;
        String valueStr = queryConfig(key, String.valueOf(TYPE_STRING));
        if (!TextUtils.isEmpty(valueStr)) {
            value = valueStr;
        }
        return value;
    }

    /**
     * Converts by string concatenation, so -5 is stored as "-5" and parsed back by getInt.
     */
    private void putInt(String key, int value) {
        String valueStr = value + "";
        saveConfig(key, valueStr, String.valueOf(TYPE_INT));
    }

    private void putLong(String key, long value) {
        String valueStr = value + "";
        saveConfig(key, valueStr, String.valueOf(TYPE_LONG));
    }

    private void putBoolean(String key, boolean value) {
        String valueStr = value + "";
        saveConfig(key, valueStr, String.valueOf(TYPE_BOOLEAN));
    }

    private void putString(String key, String value) {
        saveConfig(key, value, String.valueOf(TYPE_STRING));
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public int getUnlockType() {
        return getInt(UL, 1);
    }

    public void setUnlockType(int type) {
        putInt(UL, type);
    }

    public void setExitTime(long time) {
        putLong(EXIT_TIME, time);
    }

    public void setPinPassword(String password) {
        putString(PINPASSWORD, password);
    }

    public void setOpen(boolean is) {
        putBoolean(IS_ON, is);
    }

    public String getPinPassword() {
        return getString(PINPASSWORD, "");
    }

    public void setPatternPassword(String password) {
        putString(PATTERNPASSWORD, password);
    }

    public void setSetOpen(boolean is) {
        putBoolean(IS_SET_ON, is);
    }

    public void setDecorHeight(int height) {
        putInt(DECOR_HIGTH, height);
    }

    public String getPatternPassword() {
        return getString(PATTERNPASSWORD, "");
    }

    public void setLastUnlockName(String packagename) {
        // Null or empty names are dropped, so the previously stored name remains.
        if (!TextUtils.isEmpty(packagename)) {
            putString(LASTUNLOCKINGNAME, packagename);
        }
    }

    public void setAllowed(boolean isAllowed) {
        putBoolean(ISALLOW, isAllowed);
    }

    public String getLastUnlockName() {
        return getString(LASTUNLOCKINGNAME, "");
    }

    public void setEmailAddress(String address) {
        putString(EMAILADDRESS, address);
    }

    public void setPatternShow(boolean isShow) {
        putBoolean(IS_PATTERN_SHOW, isShow);
    }

    /**
     * Returns 0 when no exit time has been saved.
     */
    public long getExitTime() {
        return getLong(EXIT_TIME, 0);
    }

    public void setThemePackage(String pkgName) {
        putString(THEME_PKGNAME, pkgName);
    }

    public void setHapticFeedback(boolean isHapticFeedback) {
        putBoolean(HAPTIC_FEEDBACK, isHapticFeedback);
    }

    public void setThirdStepHome(boolean isThirdStepHome) {
        putBoolean(THIRD_STEP_HOME, isThirdStepHome);
    }

    public boolean isOpen() {
        return getBoolean(IS_ON, false);
    }

    public boolean isSetOpen() {
        return getBoolean(IS_SET_ON, false);
    }

    public boolean isAllowed() {
        return getBoolean(ISALLOW, false);
    }

    /**
     * Unlike the other flags, this one defaults to true when unset.
     */
    public boolean isPatternShow() {
        return getBoolean(IS_PATTERN_SHOW, true);
    }

    public boolean isHapticFeedback() {
        return getBoolean(HAPTIC_FEEDBACK, false);
    }

    public boolean isAppChange() {
        return getBoolean(ISAPPCHANGE, false);
    }

    /**
     * Returns 300 when nothing is stored.
     */
    public int getDisguiseType() {
        return getInt(DISGUISE_TYPE, 300);
    }

    public String getEmailAddress() {
        return getString(EMAILADDRESS, "");
    }

    public int getDecorHeight() {
        return getInt(DECOR_HIGTH, 0);
    }

    public String getThemePackage() {
        return getString(THEME_PKGNAME, "");
    }

    public String getApplyTheme() {
        return getString(APPLY_THEME, "");
    }
}
