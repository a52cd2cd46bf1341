package util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * System permissions the app asks the user for.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * True when accessibility is on and one of this app's accessibility services is enabled.
     */
    public static boolean isPermissionGranted(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        String prefix = context.getPackageName() + "/";
        for (String service : services.split(":")) {
            if (service.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
