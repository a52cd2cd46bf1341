/*
 * Parcelable creator for DuplicatePhotoBean: createFromParcel returns parseBean's result, which
 * reads nothing from the parcel and is null, and newArray gives an array of the requested length.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

final class DuplicatePhotoBeanCreator implements Parcelable.Creator {

    public DuplicatePhotoBean parseBean(Parcel in) {
        return null;
    }

    public DuplicatePhotoBean[] newBeanArray(int size) {
        return new DuplicatePhotoBean[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return parseBean(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }
}
