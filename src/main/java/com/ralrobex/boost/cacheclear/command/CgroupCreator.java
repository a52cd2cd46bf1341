package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Cgroup from a parcel through its Parcel constructor.
 */
final class CgroupCreator implements Parcelable.Creator<Cgroup> {

    @Override
    public Cgroup createFromParcel(Parcel source) {
        return new Cgroup(source);
    }

    @Override
    public Cgroup[] newArray(int size) {
        return new Cgroup[size];
    }
}
