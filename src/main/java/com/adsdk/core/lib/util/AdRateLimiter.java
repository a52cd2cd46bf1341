package com.adsdk.core.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdRateLimiter {
    public static final String TAG = AdRateLimiter.class.getSimpleName();


    // Returns true and stores the current time when more than i half-hour periods have passed since the stored time.
    public static boolean tryAcquire(Context context, int i, String str, String str2) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = context.getSharedPreferences(str2, 0);
            // With no stored time the default of 0 makes the first call pass.
            long j = sharedPreferences.getLong(str, 0);
            // Example: i = 1 gives 1,800,000 ms, or 30 minutes. With i of 0 the call passes
            // whenever time has moved forward.
            long j2 = ((long) i) * 1800000;

            if (currentTimeMillis - j > j2) {
                // commit writes before returning, so the next call sees the new time.
                sharedPreferences.edit().putLong(str, currentTimeMillis).commit();
                return true;
            }
        } catch (Exception ignore) {
        }

        return false;
    }
}
