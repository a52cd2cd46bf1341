package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Statm from a parcel through its Parcel constructor.
 */
final class StatmCreator implements Parcelable.Creator<Statm> {

    @Override
    public Statm createFromParcel(Parcel source) {
        return new Statm(source);
    }

    @Override
    public Statm[] newArray(int size) {
        return new Statm[size];
    }
}
