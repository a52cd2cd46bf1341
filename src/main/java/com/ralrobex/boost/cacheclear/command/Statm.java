/*
 * Parses a process's /proc statm line into whitespace-separated fields and reports the first two
 * as sizes.
 */
package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;

import java.io.IOException;

public final class Statm extends ProcFile {

    public final String[] fields;

    Statm(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
    }

    private Statm(String procFile) throws IOException {
        super(procFile);
        // e.g. "250 80 30" gives the fields 250, 80 and 30.
        this.fields = content.split("\\s+");
    }

    public static Statm get(int pid) throws IOException {
        return new Statm(String.format("/proc/%d/statm", pid));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }

    public long getSize() {
        // Multiplies the first field by 1024, e.g. 250 gives 256000; a field that is not a number
        // throws NumberFormatException.
        return Long.parseLong(fields[0]) * 1024L;
    }

    public long getResidentSetSize() {
        // Does the same for the second field, e.g. 80 gives 81920.
        return Long.parseLong(fields[1]) * 1024L;
    }

    public static final Creator<Statm> CREATOR = new StatmCreator();
}
