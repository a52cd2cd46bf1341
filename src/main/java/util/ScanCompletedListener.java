/*
 * No-op scan completion listener for MediaScanner; the scanned path and its content Uri are
 * ignored.
 */
package util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
