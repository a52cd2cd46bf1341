package com.ralrobex.boost.cacheclear.e;

import android.graphics.Bitmap;
import android.text.TextUtils;

public abstract class ImageMatcher {

	/**
	 * PerceptualHash.computeHash reads a 32x32 block, so this must stay at least 32.
	 */
	protected static int hashSize = 32;

	/**
	 * compute the finger of an image
	 */
	public abstract String computeHash(Bitmap bmp);

	/**
	 * finger to determine two images is similar or not
	 */
	public abstract boolean isSimilar(boolean isOneThumbCreateFailed,
			String hash1, String hash2);

	/**
	 * the hash is valid or not
	 */
	public static boolean isValidHash(String hash) {
		// Empty hashes and the failure markers written by the hashing code count as not
		// comparable.
		return !TextUtils.isEmpty(hash)
				&& (!hash.equals("thumb_not_exist")
						&& !hash.equals("create_bmp_fail")
						&& !hash.equals("fail_exception") && !hash
							.equals("timeout_exception"));
	}

	public static Bitmap scaleToHashSize(Bitmap bitmap) {
		// filter false picks the nearest pixels without smoothing.
		return Bitmap.createScaledBitmap(bitmap, hashSize, hashSize, false);
	}

}
