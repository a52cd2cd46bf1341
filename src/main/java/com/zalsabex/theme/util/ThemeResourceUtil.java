/*
 * Looks up drawables by resource name inside another installed package. getPackageContext creates
 * a context for that package and stores its name in the static packageName field.
 * getDrawableByName passes that stored name, not anything taken from its context, to
 * getResourceId. A name lookup therefore targets the intended package only after a successful
 * getPackageContext call, which getDrawable2 makes first.
 */
package com.zalsabex.theme.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * 按文件名从主题包中查找资源的工具类
 */
public class ThemeResourceUtil {
    static String packageName;

    public static int getResourceId(Context context, String fileName, String defType, String packageName) {
        // Stays -1 when any argument is null or empty; getIdentifier itself returns 0 for an
        // unknown name.
        int resId = -1;

        if (context != null && fileName != null && !"".equals(fileName) && defType != null && !"".equals(defType)
                && packageName != null && !"".equals(packageName)) {
            Resources r = getResources(context);
            resId = r.getIdentifier(fileName, defType, packageName);
            Log.d("ThemeUtil",
                    "ThemeUtil.getResourceIdByFileName: fileName: " + fileName + " defType: " + defType + " appPkgName: "
                            + packageName + " resId " + resId);
        }
        return resId;
    }

    public static Context getPackageContext(Context context, String packgeName) {
        Context pvContext = null;
        if (context != null && packgeName != null && !"".equals(packgeName)) {
            try {
                // On NameNotFoundException the trace is printed, null is returned and the stored
                // package name is left as it was.
                pvContext = context.createPackageContext(packgeName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE);
                ThemeResourceUtil.packageName = packgeName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pvContext;
    }

    public static Resources getResources(Context context) {
        Resources res = null;
        if (context != null) {
            res = context.getResources();
        }
        return res;
    }

    public static Drawable getDrawable2(Context context, String packageName, String fileName) {
        Context pvContext = getPackageContext(context, packageName);
        // Yields null when the package can't be opened, because getDrawableByName checks for a
        // null context.
        return getDrawableByName(pvContext, fileName);
    }

    /**
     * 参数只需要文件名字，不用根据不同分辨率进行选择，程序自己判断手机分辨率能做
     */
    public static Drawable getDrawableByName(Context context, String fileName) {
        Drawable drawable = null;
        if (context != null && fileName != null && !"".equals(fileName)) {
            // An unresolved name leaves an id of 0 or -1, and getDrawable throws
            // Resources.NotFoundException for it.
            int resourceIdByFileName = getResourceId(context, fileName, "drawable", packageName);
            Resources resources = getResources(context);
            drawable = resources.getDrawable(resourceIdByFileName);
        }
        return drawable;
    }

}
