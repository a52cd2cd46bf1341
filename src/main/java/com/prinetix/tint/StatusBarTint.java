package com.prinetix.tint;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar of an activity's window. The window draws the bar's background itself, so
 * the colour shows behind the system icons.
 */
public class StatusBarTint {

    private final Window window;
    private final int originalColor;
    private boolean tintEnabled;
    private int tintColor;

    public StatusBarTint(Activity activity) {
        window = activity.getWindow();
        originalColor = Build.VERSION.SDK_INT >= 21 ? window.getStatusBarColor() : 0;
        tintColor = originalColor;
    }

    /**
     * Turning the tint off gives the bar back the colour it had before.
     */
    public void setTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(tintColor);
        } else {
            window.setStatusBarColor(originalColor);
        }
    }

    /**
     * Takes effect at once while the tint is on, otherwise when it is turned on.
     */
    public void setTintColor(int color) {
        tintColor = color;
        if (tintEnabled && Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(color);
        }
    }
}
