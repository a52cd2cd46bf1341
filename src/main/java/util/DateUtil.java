/*
 * Formats epoch-millisecond times with a caller-given SimpleDateFormat pattern and tests whether a
 * timestamp falls on the current day, both using the device's default time zone.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
	 * calls.
	 */
	public static String formatDate(long time, String format) {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			Date date = new Date(time);
			return formatter.format(date);
	}


	public static boolean isToday(long timestamp){
		boolean isToday;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		// Only DAY_OF_YEAR is read from each Calendar; the year is not compared.
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int anotherDay = calendar.get(Calendar.DAY_OF_YEAR);
		isToday = currentDay == anotherDay;
		return isToday;
	}

}
