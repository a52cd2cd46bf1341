/*
 * Rebuilds AndroidAppProcess objects from a Parcel through their Parcel constructor, and makes
 * typed arrays of them.
 */
package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidAppProcessCreator implements Parcelable.Creator<AndroidAppProcess> {

    @Override
    public AndroidAppProcess createFromParcel (Parcel source) {
        return new AndroidAppProcess(source);
    }

    @Override
    public AndroidAppProcess[] newArray (int size) {
        return new AndroidAppProcess[size];
    }
}
