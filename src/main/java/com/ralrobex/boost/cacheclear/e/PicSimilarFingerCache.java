/*
 * Holds one image's fingerprints together with the media id, timestamps and file name that
 * FingerCacheDao writes to and reads from SimiarPicFinger.
 */
package com.ralrobex.boost.cacheclear.e;

public class PicSimilarFingerCache {
    public String colorFinger;
    public String aveFinger;
    public long id;
    public long lastModified;
    /**
     * Stored in and read from the is_simiar column.
     */
    public int isSimilar;
    public String fileName;
    public double definition;

    public PicSimilarFingerCache(String colorFinger, String aveFinger, double definition) {
        // The value -1 marks a fingerprint with no media id, and FingerCacheDao.saveAll skips such
        // entries.
        this.id = -1;
        this.colorFinger = colorFinger;
        this.aveFinger = aveFinger;
        this.definition = definition;
    }

    public PicSimilarFingerCache(String fileName, String colorFinger, String aveFinger, double definition, long mediaId, long lastModified, int isSimilar) {
        this.id = mediaId;
        this.colorFinger = colorFinger;
        this.aveFinger = aveFinger;
        this.lastModified = lastModified;
        this.isSimilar = isSimilar;
        this.fileName = fileName;
        this.definition = definition;
    }

    @Override
    public String toString() {
        // Leaves out fileName, isSimilar and definition.
        return "PicSimilarFingerCache [id=" + id + ", lastModified=" + lastModified + ", colorAlgoFinger=" + colorFinger
                        + ", aveAlgoFinger=" + aveFinger + "]";
    }

}
