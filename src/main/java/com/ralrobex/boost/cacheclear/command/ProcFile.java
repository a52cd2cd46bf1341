/*
 * A File whose text is read once when it is built, used for small /proc entries; subclasses parse
 * that content. It is Parcelable as path then content, and length reports the length of the stored
 * text.
 */
package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {

    public final String content;

    protected ProcFile(String path) throws IOException {
        super(path);
        content = readFile(path);
    }

    protected ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    protected static String readFile(String path) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are rejoined with '\n' between them, so a trailing newline is dropped; e.g.
        // "a\nb\n" becomes "a\nb".
        BufferedReader reader = new BufferedReader(new FileReader(path));
        // If the file is empty, readLine returns null and the content stays empty.
        String first = reader.readLine();
        if (first != null) {
            stringBuilder.append(first);
        }
        String line = reader.readLine();
        while (line != null) {
            stringBuilder.append('\n').append(line);
            line = reader.readLine();
        }
        reader.close();
        return stringBuilder.toString();
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    public static final Creator<ProcFile> CREATOR = new ProcFileCreator();
}
