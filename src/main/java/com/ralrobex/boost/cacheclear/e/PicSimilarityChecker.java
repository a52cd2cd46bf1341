/*
 * Computes perceptual fingerprints for photos from their MediaStore micro thumbnails and compares
 * them through a shared PHashMatcher. Small helpers cover size ratio, media-id lookup and
 * threshold checks. Failures are encoded as marker strings in the fingerprint, and the matcher's
 * isValidHash makes those never compare as similar.
 */
package com.ralrobex.boost.cacheclear.e;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.clean.PhotoItem;

public final class PicSimilarityChecker {
    private static ImageMatcher matcher = new PHashMatcher();

    public static boolean enabled = true;
    public static boolean verbose = false;
    private static boolean initialized = false;

    public PicSimilarityChecker() {
    }

    public float sizeDiffRatio(PhotoItem pic1, PhotoItem pic2) {
        float ratio = 0.0F;
        long minSize;
        long maxSize;
        if (pic2.size > pic1.size) {
            minSize = pic1.size;
            maxSize = pic2.size;
        } else {
            minSize = pic2.size;
            maxSize = pic1.size;
        }
        if (maxSize != 0L) {
            // Relative difference (max - min) / max: sizes 800 and 1000 give 0.2, and if both
            // sizes are 0 the ratio stays 0.
            ratio = (float) ((0.0 + (maxSize - minSize)) / maxSize);
        }
        return ratio;
    }

    public PicSimilarFingerCache computeFinger(PhotoItem pic) {
        String colorFinger = "default";
        // Stays timeout_exception when pic is null or its title is empty, since no thumbnail is
        // fetched then.
        String finger = "timeout_exception";
        if ((pic != null) && !TextUtils.isEmpty(pic.title)) {
            try {
                // pic.title is parsed as the media id. A non-numeric title, or a missing thumbnail
                // that makes the scaling throw, ends in fail_exception for both fingers.
                Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(MyApp.getAppContext().getContentResolver(), Long.parseLong(pic.title), MediaStore.Images.Thumbnails.MICRO_KIND, null);
                Bitmap bitmap = ImageMatcher.scaleToHashSize(thumb);
                finger = matcher.computeHash(bitmap);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (thumb != null) {
                    thumb.recycle();
                }
            } catch (Exception localException) {
                finger = "fail_exception";
                colorFinger = "fail_exception";
            }
        }
        // Uses the three-argument constructor, so id is -1 and FingerCacheDao.saveAll will not
        // store this result as it is.
        return new PicSimilarFingerCache(colorFinger, finger, 0.0D);
    }

    public String queryMediaId(ContentResolver resolver, String filepath) {
        // Returns the _id of the row whose _data equals filepath. It returns null when nothing
        // matches and an empty string when the query throws.
        String id = "";
        String where = "_data = ?";
        try {
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, where, new String[]{filepath}, null);
            if ((cursor != null) && (cursor.getCount() != 0)) {
                cursor.moveToFirst();
                id = cursor.getString(cursor.getColumnIndex("_id"));
                try {
                    cursor.close();
                } catch (Exception localException) {}
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                id = null;
            }
        } catch (Exception localException1) {
            id = "";
        }
        return id;
    }

    public boolean isLowDifference(float diff) {
        // For example, the 0.2 ratio above passes, while 0.5 or more does not.
        return diff < 0.5F;
    }

    public boolean isRecent(long diff) {
        // True only for differences strictly below 36000.
        return diff < 36000L;
    }

    public boolean isSimilar(String s1, String s2) {
        if ((s1 != null) && (s2 != null)) {
            return compareHashes(false, new String[] { s1, s2 });
        }
        return false;
    }

    public boolean compareHashes(boolean isOneThumbCreateFailed, String... hashStrs) {
        if (hashStrs != null) {
            // Only the first two strings are compared.
            return matcher.isSimilar(isOneThumbCreateFailed, hashStrs[0], hashStrs[1]);
        }
        return false;
    }

    public PicSimilarFingerCache getFinger(PhotoItem pic) {
        // Returns null for a null pic. Otherwise a fresh fingerprint is computed on each call,
        // with no cache lookup.
        return pic == null ? null : computeFinger(pic);
    }
}
