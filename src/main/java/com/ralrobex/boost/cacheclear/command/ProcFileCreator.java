package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that rebuilds ProcFile objects from a Parcel. The untyped interface methods
 * delegate to the typed helpers.
 */
final class ProcFileCreator implements Parcelable.Creator
{

    public ProcFile readFromParcel(Parcel parcel)
    {
        return new ProcFile(parcel);
    }

    public ProcFile[] newArrayOf(int i)
    {
        return new ProcFile[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }


}
