/*
 * Sets the status bar of an Activity's window to the ThemeLoader primary colour on API 21 and
 * newer.
 */
package util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.R;

/**
 * Colours the status bar of a screen with the skin's primary colour (Android 5.0 and newer).
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void apply(Activity activity) {
        // setStatusBarColor exists only from API 21, so older versions are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The colour shows only when translucent status is cleared and the window draws system bar
        // backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
    }
}
