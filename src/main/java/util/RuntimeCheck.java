package util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Checks made at run time before ad space is shown.
 */
public final class RuntimeCheck {

    private RuntimeCheck() {
    }

    /**
     * Ads are shown to a real user (not the monkey test tool) with a connected network.
     */
    public static boolean canShowAds(Context context) {
        return !ActivityManager.isUserAMonkey() && AdUtil.isAdEnabled(context);
    }
}
