package com.ralrobex.boost.cacheclear.config;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the special accesses the app lock and the cleaners depend on, and the input of the
 * recovery-email dialogs.
 */
public class AccessChecker {

    /**
     * Usage access ("apps with usage access" in the settings) is what lets the app see the
     * foreground app from API 21. Below 21 nothing has to be granted.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From API 23 the lock window may only be drawn over other apps once the user allowed it.
     */
    public static boolean needsOverlay(Activity activity) {
        return Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Packages whose activities answer the HOME intent, in resolve order without repeats.
     */
    public static List<String> getLauncherPackages(PackageManager pm) {
        List<String> packages = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolves != null) {
            for (ResolveInfo resolve : resolves) {
                String pkg = resolve.activityInfo.packageName;
                if (!packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }

    /**
     * Packages never offered for locking: the home launchers, whose lock would trap the user on
     * the home screen, and the system UI.
     */
    public static List<String> getHiddenPackages(PackageManager pm) {
        List<String> packages = getLauncherPackages(pm);
        packages.add("com.android.systemui");
        return packages;
    }
}
