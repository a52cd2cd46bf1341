package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app's entry in the system cache list. key is what the command's removePaths is given to
 * clear it, path the package it belongs to, name the app's label, iconUri the icon the list loads.
 */
public class CacheItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CacheItemCreator();

    public String key;
    public String name;
    public String path;
    public long size;
    public String iconUri;

    public CacheItem() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    CacheItem(Parcel parcel) {
        key = parcel.readString();
        name = parcel.readString();
        path = parcel.readString();
        size = parcel.readLong();
        iconUri = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(iconUri);
    }
}
