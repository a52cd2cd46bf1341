/*
 * Holds a photo's size, group id (default -1) and date added. It sorts by date added through
 * compareTo, and CREATOR supplies instances for the Parcelable interface.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuplicatePhotoBean implements Parcelable, Comparable {
    private long sizeBytes = 0;
    private long groupId = -1;

    private long dateAdded;

    public static final Parcelable.Creator<DuplicatePhotoBean> CREATOR = new DuplicatePhotoBeanCreator();

    public DuplicatePhotoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int compareTo(Object another) {
        // Orders by dateAdded, oldest first. Equal dates compare as 0.
        DuplicatePhotoBean newImage = (DuplicatePhotoBean) another;
        return Long.compare(dateAdded, newImage.dateAdded);
    }
}
