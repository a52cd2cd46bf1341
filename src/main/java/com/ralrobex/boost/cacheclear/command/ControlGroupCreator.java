package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that rebuilds ControlGroup objects from a Parcel. The untyped interface
 * methods delegate to the typed helpers.
 */
final class ControlGroupCreator implements Parcelable.Creator
{

    public ControlGroup readFromParcel(Parcel parcel)
    {
        return new ControlGroup(parcel);
    }

    public ControlGroup[] newArrayOf(int i)
    {
        return new ControlGroup[i];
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
