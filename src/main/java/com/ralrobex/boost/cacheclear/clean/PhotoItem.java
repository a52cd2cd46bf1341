/*
 * Holds one photo's path, size, times and flags; the selected flag decides what gets deleted and
 * counted.
 */
package com.ralrobex.boost.cacheclear.clean;

/**
 * The photo item represents a single photo.
 */
public final class PhotoItem {
    /**
     * Kept apart from modifiedTime and read only through its accessors.
     */
    private long timestamp;
    public boolean selected = false;
    /** The original file path. */
    public String path;
    /**
     * The key is what DeleteSelectedThread records in pendingPaths when the file goes.
     */
    public String key;
    public String title = "";
    public String subtitle = "";
    public String extra = "";
    /** The size of the photo. */
    public long size;

    /**
     * modifiedTime orders items in sortByModifiedTime, and isBest is what moveSelectedFirst looks
     * for.
     */
    public long modifiedTime;

    public double ratio;
    public int index;
    public boolean isBest;

    public void setTimestamp(long ts) {
        timestamp = ts;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void toggleSelected() {
        setSelected(!selected);
    }

}
