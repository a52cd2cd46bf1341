/*
 * Turns second counts into clock-style or localized duration text, including the time since boot;
 * getDpi, which reads the screen density, also lives here.
 */
package util;

import android.content.Context;
import android.os.SystemClock;

import com.ralrobex.boost.cacheclear.R;

public class TimeFormat {
	public static final String TAG = TimeFormat.class.getSimpleName();

	public static int getDpi(Context context)
	{
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static String getElapsedTimeText() {
		// Seconds since boot, counting deep sleep; a result of 0 is raised to 1 before formatting.
		long l = SystemClock.elapsedRealtime() / 1000;
		if (l == 0) {
			l = 1;
		}
		return formatDuration(l);
	}

	public static String twoDigits(int paramInt) {
		if (paramInt >= 10) {
			return String.valueOf(paramInt);
		} else {
			return "0" + String.valueOf(paramInt);
		}
	}

	public static String formatDuration(long paramLong) {
		// Splits seconds into parts, for example 3725 gives 1 hour, 2 minutes and 5 seconds, or
		// "1:02:05"; 125 has no hours and gives "02:05".
		int i = (int) (paramLong % 60L);
		int j = (int) (paramLong / 60L % 60L);
		int k = (int) (paramLong / 3600L);
		if (k > 0) {
			return k + ":" + twoDigits(j) + ":" + twoDigits(i);
		}
		return twoDigits(j) + ":" + twoDigits(i);
	}

	public static String formatDurationLocalized(Context context, long paramLong) {
		int i = (int) (paramLong % 60L);
		int j = (int) (paramLong / 60L % 60L);
		int k = (int) (paramLong / 3600L);
		// Each unit label is followed by a space, so 3725 becomes 1, the hour label, 2, the minute
		// label, 5 and the seconds label; zero hours or minutes are left out.
		String str2 = context.getString(R.string.time_hour) + " ";
		String str3 = context.getString(R.string.time_minutes) + " ";
		String str4 = context.getString(R.string.time_seconds1) + " ";

		if (k > 0) {
			return k + str2 + j + str3 + i + str4;
		}
		if (j > 0) {
			return j + str3 + i + str4;
		}
		return i + str4;
	}
}
