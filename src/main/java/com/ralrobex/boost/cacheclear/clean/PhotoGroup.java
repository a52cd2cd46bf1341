/*
 * Holds one set of duplicate photos and a cached ratio of selected items that drives the header
 * checkbox. toggleAll and applySelection set the items and the ratio together, while a single item
 * toggle must be followed by updateCheckedRatio. getTotalSize sums the selected sizes for the
 * header title.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.util.ArrayList;

/** Photo group data. */
public final class PhotoGroup {
    public String folder;
    /** Expanded state. */
    public boolean expanded = true;
    /** Checked state. */
    private float checkedRatio = 0f;
    /** The list of items. */
    public ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();

    public long lastModified;

    public long totalBytes;

    /**
     * The offset added by the adapter's toFlatIndex; it is -1 until set.
     */
    public int index = -1;

    public PhotoGroup() {
        items = new ArrayList<PhotoItem>();
    }

    public String getFolder() {
        return folder;
    }

    public void setCheckedRatio(float checkedRatio) {
        this.checkedRatio = checkedRatio;
    }

    public void removeItem(int position) {
        items.remove(position);
    }

    public void sortByModifiedTime() {
        if (null != items || 0 != items.size()) {
            try {
                // Bubble sort by modifiedTime, newest first, so times 1, 3, 2 end as 3, 2, 1; an
                // exception stops the sort and keeps the order reached so far.
                int len = items.size();
                for (int i = 0; i < len; ++i) {
                    for (int j = 0; j < len - 1 - i; ++j) {
                        if (items.get(j).modifiedTime < items.get(j + 1).modifiedTime) {
                            PhotoItem tmp = items.get(j);
                            items.set(j, items.get(j + 1));
                            items.set(j + 1, tmp);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void applySelection(float newState) {
        checkedRatio = newState;
        // Any value except exactly 1, a partial ratio included, deselects every item, while
        // checkedRatio keeps the value passed in.
        for (int i = 0; i < items.size(); i++) {
            PhotoItem itemData = items.get(i);
            if (null != itemData) {
                itemData.setSelected(newState == 1f);
            }
        }
    }

    public void moveSelectedFirst() {
        int size = items.size();
        // Swaps the first item flagged isBest into position 0, so [a, b*, c] becomes [b, a, c];
        // with no flagged item nothing moves.
        for (int i = 0; i < size; ++i) {
            PhotoItem item = items.get(i);
            if (item.isBest) {
                PhotoItem tmpItem = items.get(0);
                items.set(0, items.get(i));
                items.set(i, tmpItem);
                break;
            }
        }
    }

    /** @return the total bytes of the selected items. */
    public long getTotalSize() {
        long result = 0;
        for (PhotoItem item : items) {
            result += (item.selected ? item.size : 0);
        }
        return result;
    }

    public float getCheckedRatio() {
        return checkedRatio;
    }

    public float updateCheckedRatio() {
        float selectedCount = 0;
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            PhotoItem item = items.get(i);
            if (null != item && item.isSelected()) {
                selectedCount += 1;
            }
        }
        // The fraction of selected non-null items, so 2 of 3 gives 0.667; with no items the float
        // division 0f / 0 gives NaN.
        checkedRatio = selectedCount / size;
        return checkedRatio;
    }

    /**
     * Selects all items when none is checked, otherwise clears the selection.
     */
    public void toggleAll() {
        // Only an exact 0 selects all, so a group at 0.5 is cleared.
        float newRatio = (getCheckedRatio() == 0f) ? 1f : 0f;
        applySelection(newRatio);
    }
}
