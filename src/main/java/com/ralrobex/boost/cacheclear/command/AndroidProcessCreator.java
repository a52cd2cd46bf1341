package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an AndroidProcess from a parcel through its Parcel constructor.
 */
final class AndroidProcessCreator implements Parcelable.Creator<AndroidProcess> {

    @Override
    public AndroidProcess createFromParcel(Parcel source) {
        return new AndroidProcess(source);
    }

    @Override
    public AndroidProcess[] newArray(int size) {
        return new AndroidProcess[size];
    }
}
