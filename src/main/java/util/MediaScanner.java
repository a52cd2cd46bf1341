/*
 * Asks the platform media scanner to index one file path; the completion callback does nothing and
 * exceptions are only printed.
 */
package util;

import android.content.Context;
import android.media.MediaScannerConnection;

public abstract class MediaScanner {
	public static void scanFile(Context context, String fileName) {
		try {
			String[] files = new String[] { fileName };
			MediaScannerConnection.scanFile(context, files, null,
					new ScanCompletedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
