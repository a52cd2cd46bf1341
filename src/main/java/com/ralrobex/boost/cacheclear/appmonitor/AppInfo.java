/*
 * Holds one app's data for the app monitor and lock code: its name, package, type, lock state and
 * a softly held icon. Two instances are equal when their package names match, and hashCode uses
 * the same field.
 */
package com.ralrobex.boost.cacheclear.appmonitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.ralrobex.boost.cacheclear.applock.AppIdConstants;
import com.ralrobex.boost.cacheclear.config.PackageRegistry;

import java.lang.ref.SoftReference;

public class AppInfo {
    public String path = "";
    public String appName = "";
    public int appType = 0;
    public boolean locked = false;
    public long lockTime = 0;
    public String password = "";
    public String packageName = "";
    public long lastTime = 0;
    public boolean suggested = false;
    public ApplicationInfo applicationInfo = null;
    /**
     * A SoftReference may be cleared by the garbage collector under memory pressure, so get() can
     * return null and the icon must then be loaded again.
     */
    public SoftReference<Drawable> icon = null;
    public int sort;

    public AppInfo() {}

    /**
     * A positive id from PackageRegistry for this package wins. Otherwise appType 1 maps to
     * AppIdConstants.system_app, 2 maps to third_app, and any other value gives an empty string.
     */
    public String getTypeName(Context context) {
        int resId = PackageRegistry.getPackageId(packageName);
        if (resId > 0) {
            return context.getString(resId);
        }

        if (appType == 1) {
            return context.getString(AppIdConstants.system_app);
        } else if (appType == 2) {
            return context.getString(AppIdConstants.third_app);
        } else {
            return "";
        }
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        AppInfo other;
        // A failed cast means o is not an AppInfo, so the result is false.
        try {
            other = (AppInfo) o;
        } catch (Exception e) {
            return res;
        }
        res = this.packageName.equals(other.packageName);
        return res;
    }

    @Override
    public int hashCode() {
        // A null packageName hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public String toString() {
        return "AppBean [path=" + path + ", appName=" + appName + ", appType=" + appType
                + ", isLocked=" + locked + ", lockTime=" + lockTime + ", password=" + password
                + ", pkgName=" + packageName + ", icon=" + icon + ", lastTime=" + lastTime
                + ", bSuggest=" + suggested + ", sort=" + sort +"]";
    }
}
