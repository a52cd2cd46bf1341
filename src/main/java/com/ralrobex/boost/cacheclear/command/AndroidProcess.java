/*
 * Describes a running process by its pid and a name read from /proc at construction, and loads its
 * cgroup and status files on demand. It is Parcelable: the Parcel constructor reads name then pid,
 * in the same order writeToParcel writes them.
 */
package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class AndroidProcess implements Parcelable {

    public final int pid;
    public final String name;

    public AndroidProcess(int pid) throws IOException {

        this.pid = pid;
        this.name = readName(pid);
    }

    protected AndroidProcess(Parcel in) {
        name = in.readString();
        pid = in.readInt();
    }

    /**
     * Prefers cmdline. A read error, an empty result or the literal "null" falls back to the stat
     * comm name, which may throw.
     */
    static String readName(int pid) throws IOException {

        String name = null;

        try {
            // trim removes every char at or below space at both ends, NUL included. A read failure
            // leaves name null, so the stat fallback runs.
            name = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
        }

        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            name = Stat.get(pid).getComm();
        }

        return name;
    }


    /**
     * Reads /proc afresh on each call; FileReader throws if the file can no longer be opened.
     */
    public Cgroup getCgroup() throws IOException {
        return Cgroup.get(pid);
    }

    public Status getStatus() throws IOException {
        return Status.get(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(pid);
    }

    public static final Creator<AndroidProcess> CREATOR = new AndroidProcessCreator();


}
