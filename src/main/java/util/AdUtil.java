package util;

import android.content.Context;

/**
 * Whether ads are requested: they need a connected network.
 */
public final class AdUtil {

    private AdUtil() {
    }

    public static boolean isAdEnabled(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean shouldLoadAd(Context context) {
        return isAdEnabled(context);
    }
}
