package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;

import java.io.IOException;

/**
 * Parsed /proc/<pid>/status: lines of "Field:\tvalue", for example "Uid:\t10057\t10057\t10057\t10057".
 */
public final class Status extends ProcFile {

    Status(Parcel in) {
        super(in);
    }

    Status(String path) throws IOException {
        super(path);
    }

    public static Status get(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", pid));
    }

    /**
     * The trimmed text after "field:", or null when no line starts with it.
     */
    public String getValue(String field) {
        for (String line : content.split("\n")) {
            if (line.startsWith(field + ":")) {
                return line.substring(field.length() + 1).trim();
            }
        }
        return null;
    }

    /**
     * The real user id, the first number of the Uid line; -1 when the line is missing or broken.
     */
    public int getUid() {
        try {
            return Integer.parseInt(getValue("Uid").split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    public static final Creator<Status> CREATOR = new StatusCreator();
}
