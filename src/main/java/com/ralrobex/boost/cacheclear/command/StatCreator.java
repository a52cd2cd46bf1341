package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Stat from a parcel through its Parcel constructor.
 */
final class StatCreator implements Parcelable.Creator<Stat> {

    @Override
    public Stat createFromParcel(Parcel source) {
        return new Stat(source);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }
}
