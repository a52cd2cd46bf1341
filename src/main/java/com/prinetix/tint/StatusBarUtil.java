/*
 * Measures the status bar height for an activity and caches it in a static field shared by all
 * callers, so the first measurement is reused by every later call and activity. On API 16 and
 * above the height comes from the platform's internal status_bar_height dimension, found by
 * reflection. Older releases use the top of the window's visible frame. The padding and tint
 * helpers read through the same cache.
 */
package com.prinetix.tint;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class StatusBarUtil {

    private static int statusBarHeight = 0;
    private static final String TAG = StatusBarUtil.class.getSimpleName();

    public static int getStatusBarHeight(Activity activity) {
        // Zero means not yet measured, so a measured height of 0 is measured again on every call.
        if (statusBarHeight!=0) {
            return statusBarHeight;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            statusBarHeight = getStatusBarHeightByResource(activity);
        } else {
            statusBarHeight = getStatusBarHeightByFrame(activity);
        }
        return statusBarHeight;
    }

    public static void applyTopPadding(Activity activity, int id){
        ViewGroup vg = (ViewGroup) activity.findViewById(id);
        if (vg != null) {
            // Replaces all four paddings: the top gets the bar height, and left, right and bottom
            // become 0.
            vg.setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }

    public static void applyStatusBarTint(Activity activity, int id, int color){
        applyStatusBarTint(activity, id, color, getStatusBarHeight(activity));
    }

    public static void applyStatusBarTint(Activity activity, int id, int color, int statusBarHeight){
        StatusBarTint tintManager = new StatusBarTint(activity);
        tintManager.setTintEnabled(true);
        tintManager.setTintColor(color);
    }

    public static int getStatusBarHeightByFrame(Activity activity){
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getStatusBarHeightByResource(Activity activity){
        // 38 pixels is returned if any reflective step fails, since every exception is caught and
        // printed.
        int result = 38;
        int dimenCode = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            Object fieldObj = field.get(dimenInstance);
            // The field holds the resource id, parsed here from its string form.
            dimenCode = Integer.parseInt(fieldObj.toString());
            result = activity.getResources().getDimensionPixelSize(dimenCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
