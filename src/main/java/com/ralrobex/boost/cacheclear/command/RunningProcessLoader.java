package com.ralrobex.boost.cacheclear.command;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes from /proc, for the Android versions whose ActivityManager no
 * longer reports other apps' processes.
 */
public final class RunningProcessLoader {

    private RunningProcessLoader() {
    }

    /**
     * One entry per numbered /proc folder that is an app process; never null. Processes that end
     * while being read, or that may not be read, are left out.
     */
    public static List<AndroidAppProcess> load() {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(file.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                processes.add(new AndroidAppProcess(pid));
            } catch (IOException e) {
                // not an app process, or gone
            }
        }
        return processes;
    }
}
