/*
 * Turns a byte count into a short size string with a KB, MB or GB suffix. It divides by 1024 per
 * step but moves up a unit once the value reaches 1000, so 1536 gives "1.50KB" and 2,000,000 gives
 * "1.91MB".
 */
package com.ralrobex.boost.cacheclear.result;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FileSizeFormatter {
	public static String formatSize(long fileSize) {
		String size_str = "KB";
		float size = 0f;
		if (fileSize >= 1000) {
			size_str = "KB";
			size = (float) (fileSize / 1024.00);
			if (size >= 1000) {
				size_str = "MB";
				size = size / 1024;
			}
			if (size >= 1000) {
				size_str = "GB";
				size = size / 1024;
			}
		} else {
			size_str = "KB";
			size = (float) (fileSize / 1024.00);
		}

		// The number of decimals shrinks as the value grows: 150.2 prints "150", 12.34 prints
		// "12.3" and 2.5 prints "2.50". The separator is forced to a dot whatever the locale.
		String pattern = "#0.00";
		if (size > 100) {
			pattern = "#0";
		} else if (size > 10) {
			pattern = "#0.0";
		}
		DecimalFormat df = new DecimalFormat(pattern);
		DecimalFormatSymbols decimalFormatSymbols = df
				.getDecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(decimalFormatSymbols);
		return new StringBuilder(df.format(size)).append(size_str).toString()
				.replaceAll("-", ".");
	}
}
