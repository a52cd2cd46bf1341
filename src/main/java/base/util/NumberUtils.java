package base.util;

import android.util.Log;

/**
 * 数字工具类
 */
public class NumberUtils {
    private static final String TAG = NumberUtils.class.getSimpleName();

    /**
     * clamp value
     * @param min clamped value
     * @param value to clamp
     * @param max clamped value
     * @return value, if value between min and max<br>
     * min if value &lt;= min<br>
     * max if value &gt;= max
     */
    public static float clampFloat(final float min, final float value, final float max) {
        // min is checked before max. With min 5 and max 3, value 4 gives 5 and value 6 gives 3.
        // NaN fails both tests and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static final float parseFloatSafe(final String str) {
        // -1 on failure cannot be told apart from parsing "-1". Null input also gives -1, since
        // parseFloat throws and the exception is caught.
        float result = -1;
        try {
            result = Float.parseFloat(str);
        } catch (final Exception e) {
            Log.d(TAG, "parseLong(): " + e);
        }
        return result;
    }

    /**
     * clamp value
     * @param min clamped value
     * @param value to clamp
     * @param max clamped value
     * @return value, if value between min and max<br>
     * min if value &lt;= min<br>
     * max if value &gt;= max
     */
    public static long clampLong(final long min, final long value, final long max) {
        // Same order as clampFloat: min wins when min > max and value < min.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static final long parseLong2(final String str) {
        // "12.5", null, or digits beyond the long range all give -1, the same as a parsed "-1".
        long result = -1;
        try {
            result = Long.parseLong(str);
        } catch (final Exception e) {
            Log.d(TAG, "parseLong(): " + e);
        }
        return result;
    }

}
