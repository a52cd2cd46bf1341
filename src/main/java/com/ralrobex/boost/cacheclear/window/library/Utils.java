/*
 * Static helpers for the system keyguard and lock-screen settings. One KeyguardLock is shared so
 * disabling and re-enabling act on the same lock; the rest read settings or call KeyguardManager,
 * and each returns a default (0 or false) when a lookup fails.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class Utils {
    public final static String PASSWORD_TYPE_KEY = "lockscreen.password_type";

    /**
     * Created lazily on the first disable or re-enable call and kept for the life of the process.
     */
    private static KeyguardManager.KeyguardLock sKgLock;

    private static synchronized KeyguardManager.KeyguardLock getKeyguardLock(Context context) {
        if (sKgLock == null) {
            KeyguardManager km = (KeyguardManager) context.getApplicationContext()
                    .getSystemService(Context.KEYGUARD_SERVICE);
            sKgLock = km.newKeyguardLock(context.getPackageName());
        }
        return sKgLock;
    }

    /**
     * Uses a single shared KeyguardLock tagged with the package name. Failures are ignored.
     */
    public static void disableKeyguard(Context context) {
        KeyguardManager.KeyguardLock kgLock = getKeyguardLock(context);
        try {
            kgLock.disableKeyguard();
        } catch (Exception e) {
        }
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the internal status_bar_height dimension by reflection; any failure returns 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int id = (Integer) c.getField("status_bar_height").get(o);
            result = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean hasPassword(Context context) {
        // Reads a secure setting with a default of 0. Only the alphanumeric, numeric and
        // alphabetic password qualities give true; 0 or any other stored value gives false.
        long type = android.provider.Settings.Secure.getLong(context.getContentResolver(), PASSWORD_TYPE_KEY, 0);
        return (type == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC)
                || (type == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC)
                || (type == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
    }

    public static boolean hasPattern(Context context) {
        // A missing setting is treated as no pattern and returns false.
        try {
            return (android.provider.Settings.System.getInt(context.getContentResolver(),
                    Settings.System.LOCK_PATTERN_ENABLED) != 0);
        } catch (Settings.SettingNotFoundException e) {
        }
        return false;
    }

    public static boolean hasSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean bKeyguardSecure = false;
        // On API levels below 16 the result stays false without calling KeyguardManager.
        if (Utils.getSDKVersion() >= 16) {
            // 想要执行的方法
            try {
                Method method = keyguardManager.getClass().getMethod("isKeyguardSecure");
                Object invoker = keyguardManager;

                Object retval = method.invoke(invoker);
                // The reflected result is turned into a string and parsed, so only a value that
                // prints as "true" (ignoring case) gives true; any exception leaves false.
                bKeyguardSecure = Boolean.valueOf(retval.toString());
            } catch (Exception e) {
            }
        }

        return bKeyguardSecure;
    }

    /**
     * Uses the same shared KeyguardLock as disableKeyguard. Failures are ignored.
     */
    public static void reenableKeyguard(Context context) {
        KeyguardManager.KeyguardLock kgLock = getKeyguardLock(context);
        try {
            kgLock.reenableKeyguard();
        } catch (Exception e) {
        }
    }

}
