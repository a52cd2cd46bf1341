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
        // Orders by dateAdded, oldest first. It never returns 0: equal dates give -1, so the order
        // between them depends on which one is compared.
        DuplicatePhotoBean newImage = (DuplicatePhotoBean) another;
        return (dateAdded - newImage.dateAdded > 0) ? 1 : -1;
    }
}
