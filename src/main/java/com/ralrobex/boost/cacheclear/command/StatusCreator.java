package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Status from a parcel through its Parcel constructor.
 */
final class StatusCreator implements Parcelable.Creator<Status> {

    @Override
    public Status createFromParcel(Parcel source) {
        return new Status(source);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }
}
