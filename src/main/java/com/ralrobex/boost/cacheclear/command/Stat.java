package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;

import java.io.IOException;

/**
 * Parsed /proc/<pid>/stat: "pid (comm) state ppid ...". The name in parentheses may hold spaces
 * and parentheses itself, so it runs from the first '(' to the last ')'.
 */
public final class Stat extends ProcFile {

    private final String comm;
    /**
     * The fields after the name, starting with the state, split on whitespace.
     */
    private final String[] fields;

    Stat(Parcel in) {
        super(in);
        comm = in.readString();
        fields = in.createStringArray();
    }

    Stat(String path) throws IOException {
        super(path);
        int open = content.indexOf('(');
        int close = content.lastIndexOf(')');
        if (open < 0 || close < open) {
            throw new IOException("malformed stat: " + path);
        }
        comm = content.substring(open + 1, close);
        fields = content.substring(close + 1).trim().split("\\s+");
    }

    public static Stat get(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", pid));
    }

    /**
     * The executable's name, cut by the kernel to 15 characters.
     */
    public String getComm() {
        return comm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(comm);
        dest.writeStringArray(fields);
    }

    public static final Creator<Stat> CREATOR = new StatCreator();
}
