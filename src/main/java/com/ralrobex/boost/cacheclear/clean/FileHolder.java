/*
 * Wraps a file with a type, a selection flag and an icon, and can be passed through a Parcel.
 * writeToParcel writes only the absolute path and the type, and the Parcel constructor reads them
 * back in that same order, so selection and icon are not carried across.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 文件描述类
 */
class FileHolder implements Parcelable {

    private File file;
    private int type;
    private boolean selected = false;
    private Drawable icon;

    protected FileHolder(Parcel in) {
        file = new File(in.readString());
        type = in.readInt();
    }

    public static final Creator<FileHolder> CREATOR = new FileHolderCreator();

    public FileHolder(File file, Drawable icon) {
        this.file = file;
        this.icon = icon;
    }

    public File getFile() {
        return file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two holders are equal only when they are of exactly the same class and wrap equal File
        // objects; type, selection and icon are ignored.
        boolean result = false;
        if (obj == null) {
            return result;
        }
        if (obj.getClass().equals(this.getClass())) {
            FileHolder file = (FileHolder) obj;
            result = this.getFile().equals(file.getFile());
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file.getAbsolutePath());
        dest.writeInt(type);
    }
}
