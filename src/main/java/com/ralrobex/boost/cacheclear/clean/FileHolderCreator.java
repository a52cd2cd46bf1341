/*
 * Parcelable creator that rebuilds FileHolder objects from a Parcel through FileHolder's Parcel
 * constructor. Because the interface is used raw, the overridden methods return Object and
 * delegate to the typed helpers.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

final class FileHolderCreator implements Parcelable.Creator {

    FileHolderCreator() {
    }

    public FileHolder createHolder(Parcel parcel) {
        return new FileHolder(parcel);
    }

    public FileHolder[] newHolderArray(int size) {
        return new FileHolder[size];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return createHolder(p);
    }

    @Override
    public Object[] newArray(int size) {
        return newHolderArray(size);
    }
}
