/*
 * Small text helpers: the first character of any object, colored spans over substrings of a
 * SpannableStringBuilder, and file path pieces. Each swallows or avoids its own errors and returns
 * a default such as '?' or "".
 */
package util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.File;

public class TextUtil {


	public static char firstChar(Object obj) {
		char first = '?';
		try {
			String str = obj.toString();
			// A null object or an empty string throws and is caught, leaving the '?' default.
			first = str.charAt(0);
		} catch (Exception e) {
		}
		return first;
	}

	/**
	 * Changes the given builder in place and returns it; any error stops the coloring loop but
	 * still returns the builder.
	 */
	public static SpannableStringBuilder colorize(
			SpannableStringBuilder ssb, int color, String... colorStrs) {
		try {
			if (colorStrs != null && colorStrs.length > 0) {
				for (int i = 0; i < colorStrs.length; i++) {
					String colorStr = colorStrs[i];
					// Colors only the first occurrence. A missing substring gives start -1 and
					// is skipped, so later strings are still colored.
					int start = ssb.toString().indexOf(colorStr);
					if (start < 0) {
						continue;
					}
					int end = start + colorStr.length();
					ssb.setSpan(new ForegroundColorSpan(color), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		} catch (Throwable tr) {

		}
		return ssb;
	}

	public static SpannableStringBuilder colorize(String str, int color, String... colorStrs) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		return colorize(ssb, color, colorStrs);
	}

	public static String lastPathSegment(String str) {

		String result = "";
		if (!TextUtils.isEmpty(str)) {
			// split drops trailing empty parts, so "a/b/" gives "b" and "/a" gives "a".
			String[] arr = str.split("/");
			// a path of only slashes splits into no parts
			if (arr.length > 0) {
				result = arr[arr.length - 1];
			}
		}
		return result;
	}

	/**
	 * 获取文件所属的文件夹
	 */
	public static String getFileDirectory(String path, boolean forceUseParent) {

		// isDirectory reads the file system, so the result depends on what exists at the path.
		File myFile = new File(path);

		String myDirectory = "";

		if (forceUseParent) {
			// getParent returns null for a bare name such as "file.txt", so callers may receive
			// null.
			myDirectory = myFile.getParent();
		} else {
			if (myFile.isDirectory()) {
				myDirectory = myFile.getAbsolutePath();
			} else {
				myDirectory = myFile.getParent();
			}
		}
		return myDirectory;
	}

}
