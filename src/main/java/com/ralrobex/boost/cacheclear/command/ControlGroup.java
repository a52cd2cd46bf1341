package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/<pid>/cgroup, "id:subsystems:group", for example
 * "3:cpu,cpuacct:/uid_10057/pid_1234".
 */
public class ControlGroup implements Parcelable {

    public final int id;
    /**
     * Comma-separated subsystem names, for example "cpu,cpuacct".
     */
    public final String subsystems;
    /**
     * The group path; it may itself contain ':'.
     */
    public final String group;

    /**
     * A line without two ':' or with a non-numeric id throws, and Cgroup drops it.
     */
    protected ControlGroup(String line) {
        String[] fields = line.split(":", 3);
        if (fields.length < 3) {
            throw new IllegalArgumentException("not a cgroup line: " + line);
        }
        id = Integer.parseInt(fields[0].trim());
        subsystems = fields[1];
        group = fields[2];
    }

    protected ControlGroup(Parcel in) {
        id = in.readInt();
        subsystems = in.readString();
        group = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subsystems);
        dest.writeString(group);
    }

    @Override
    public String toString() {
        return id + ":" + subsystems + ":" + group;
    }

    @SuppressWarnings("unchecked")
    public static final Creator<ControlGroup> CREATOR = new ControlGroupCreator();
}
