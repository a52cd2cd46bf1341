package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed app on the reset screen: name is the label shown in its row, appName the label
 * shown in the scan tip, size the bytes of its data and cache, iconPath the icon the row loads
 * and lastUsedTime when it was last used, in milliseconds.
 */
public class AppResetItem implements Parcelable {

    public static final Parcelable.Creator<AppResetItem> CREATOR = new AppResetItemCreator();

    public String name;
    public String appName;
    public String packageName;
    public long size;
    public String iconPath;
    public long lastUsedTime;

    public AppResetItem() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    AppResetItem(Parcel source) {
        name = source.readString();
        appName = source.readString();
        packageName = source.readString();
        size = source.readLong();
        iconPath = source.readString();
        lastUsedTime = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeString(iconPath);
        dest.writeLong(lastUsedTime);
    }
}
