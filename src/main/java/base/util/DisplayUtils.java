package base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures: density-independent pixels to pixels, and the screen width.
 */
public class DisplayUtils {

    /**
     * dp in pixels, rounded to the nearest pixel (negative offsets too).
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
