/*
 * Pins the text SizeFormatter produces for byte counts, whole or split into value and unit, and
 * for a date pattern; the en-US qualifier keeps the decimal separator a dot.
 */
package base.util.format;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sizes as the result screens, lists and notifications show them (locale en-US). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS")
public class SizeFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unitsStepBy1024OncePast900() {
        assertEquals("0 B", SizeFormatter.formatSize(context, 0));
        assertEquals("900 B", SizeFormatter.formatSize(context, 900));
        // 901 bytes is past 900, so it moves to KB: 901 / 1024 = 0.8799, shown as 0.88. As these
        // cases show, values under 10 get two decimals, under 100 one, and larger ones none.
        assertEquals("0.88 KB", SizeFormatter.formatSize(context, 901));
        assertEquals("1.50 KB", SizeFormatter.formatSize(context, 1536));
        // The cast truncates to 24536678 bytes, or 23.39999 MB, which rounds to 23.4.
        assertEquals("23.4 MB", SizeFormatter.formatSize(context, (long) (23.4 * 1024 * 1024)));
        assertEquals("120 GB", SizeFormatter.formatSize(context, 120L * 1024 * 1024 * 1024));
        assertEquals("2.00 TB", SizeFormatter.formatSize(context, 2L << 40));
    }

    @Test
    public void valueAndUnitMakeUpTheSize() {
        // 5,550,080 bytes, or 5.293 MB, so the value reads 5.29.
        long size = 5L * 1024 * 1024 + 300 * 1024;
        assertEquals("5.29", SizeFormatter.formatSizeValue(context, size, false));
        assertEquals("MB", SizeFormatter.formatSizeUnit(context, size));
        assertEquals(SizeFormatter.formatSize(context, size),
                SizeFormatter.formatSizeValue(context, size, false) + " "
                        + SizeFormatter.formatSizeUnit(context, size));
    }

    @Test
    public void datesFollowThePattern() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // clear() zeroes every field first, so only the fields set here affect the millisecond
        // value.
        c.set(2016, java.util.Calendar.MARCH, 7, 10, 30);
        assertEquals("2016-03-07", SizeFormatter.formatDate(c.getTimeInMillis(), "yyyy-MM-dd"));
    }
}
