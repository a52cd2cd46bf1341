package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Platform-version checks and the version-dependent setup of a screen.
 */
public final class SdkVersion {

    private SdkVersion() {
    }

    /**
     * Android 5.0 (API 21) or newer.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Android 8.0 (API 26) or newer, where other apps' process memory and app sizes can no longer
     * be read, so screens show counts instead of sizes.
     */
    public static boolean isNewerSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Same check as isNewerSdk: per-process memory sizes are not available and stay hidden.
     */
    public static boolean isLegacy() {
        return isNewerSdk();
    }

    /**
     * Same check as isNewerSdk: sizes are left out and app sizes cannot be sorted on.
     */
    public static boolean isSupported() {
        return isNewerSdk();
    }

    /**
     * Same check as isNewerSdk: the boost screen shows the number of apps instead of a size.
     */
    public static boolean isCompactMode() {
        return isNewerSdk();
    }

    /**
     * Accessibility node actions (performAction, event sources) exist from API 14.
     */
    public static boolean supportsAccessibilityActions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * findAccessibilityNodeInfosByViewId exists from API 18.
     */
    public static boolean supportsViewIdLookup() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Version-dependent setup of a screen: on an Activity the status bar takes the skin's colour.
     * Other contexts are left as they are.
     */
    public static void init(Context context) {
        if (context instanceof Activity) {
            StatusBarHelper.apply((Activity) context);
        }
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void apply(Activity activity) {
        init(activity);
    }

    public static void applyTo(Activity activity) {
        init(activity);
    }

    /**
     * Opens the file in an app that views its MIME type (any type when the extension is
     * unknown). Throws ActivityNotFoundException when no app can open it.
     */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        context.startActivity(intent);
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.US);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }
}
