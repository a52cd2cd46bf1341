/*
 * Implements ImageMatcher with PerceptualHash, storing a fingerprint as the decimal text of a
 * 64-bit hash.
 */
package com.ralrobex.boost.cacheclear.e;

import android.graphics.Bitmap;

public class PHashMatcher extends ImageMatcher {

	@Override
	public String computeHash(Bitmap bitmap) {
		// A null bitmap yields the marker thumb_not_exist, which isValidHash rejects.
		String hash = bitmap == null ? "thumb_not_exist" : (String.valueOf(PerceptualHash.computeHash(bitmap)));
		return hash;
	}

	@Override
	public boolean isSimilar(boolean isOneThumbCreateFailed, String hash1, String hash2) {
		boolean similarity = false;
		if (isValidHash(hash1) && isValidHash(hash2)) {
			try {
				// Two hashes count as similar when at most 13 of their 64 bits differ. Text that
				// does not parse as a long falls through to false.
				similarity = PerceptualHash.hammingDistance(Long.parseLong(hash1), Long.parseLong(hash2)) <= 13;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return similarity;
	}
}
