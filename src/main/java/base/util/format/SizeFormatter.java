package base.util.format;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sizes in bytes as text for the user, e.g. "512 B", "1.50 KB", "23.4 MB", "120 GB": each unit is
 * 1024 of the one before, and the next unit is taken once a value passes 900. Bytes are whole;
 * larger units have 2 decimals below 10, 1 below 100 and none above. Numbers follow the locale of
 * the context.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    public static String formatSize(Context context, long size) {
        return formatSizeValue(context, size, true);
    }

    /**
     * The number of formatSize, with the unit after a space when withUnit is true.
     */
    public static String formatSizeValue(Context context, long size, boolean withUnit) {
        Locale locale = context.getResources().getConfiguration().locale;
        int unit = unitIndex(size);
        double value = size / Math.pow(1024, unit);
        String pattern;
        if (unit == 0 || value >= 100) {
            pattern = "%.0f";
        } else if (value >= 10) {
            pattern = "%.1f";
        } else {
            pattern = "%.2f";
        }
        String text = String.format(locale, pattern, value);
        return withUnit ? text + " " + UNITS[unit] : text;
    }

    /**
     * The unit of formatSize, e.g. "MB".
     */
    public static String formatSizeUnit(Context context, long size) {
        return UNITS[unitIndex(size)];
    }

    /**
     * time (milliseconds since 1970) in the SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static int unitIndex(long size) {
        int unit = 0;
        double value = size;
        while (value > 900 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit;
    }
}
