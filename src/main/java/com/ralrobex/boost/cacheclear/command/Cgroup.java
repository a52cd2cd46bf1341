/*
 * Reads a process's /proc cgroup file, parses each line into a ControlGroup, and looks a group up
 * by subsystem name. It is Parcelable, writing the ProcFile fields first and then the group list.
 */
package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;

public final class Cgroup extends ProcFile {

    public final ArrayList<ControlGroup> groups;

    Cgroup(Parcel in) {
        super(in);
        this.groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    Cgroup(String path) throws IOException {
        super(path);
        String[] lines = content.split("\n");
        groups = new ArrayList<ControlGroup>();
        for (String line : lines) {
            try {
                // Lines that ControlGroup rejects with an exception are skipped, so groups may
                // hold fewer entries than there are lines.
                groups.add(new ControlGroup(line));
            } catch (Exception ignored) {
            }
        }
    }

    public static Cgroup get(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Matches whole entries of the comma-separated list, so "cpu" finds "cpu,cpuacct" but not
     * "cpuset". Returns null when no group lists the subsystem.
     */
    public ControlGroup getGroup(String subsystem) {
        for (ControlGroup group : groups) {
            String[] groupSubsystems = group.subsystems.split(",");
            for (String groupSubsystem : groupSubsystems) {
                if (groupSubsystem.equals(subsystem)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(groups);
    }

    public static final Creator<Cgroup> CREATOR = new CgroupCreator();
}
