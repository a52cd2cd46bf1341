package com.ralrobex.boost.cacheclear.command;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app processes read from /proc, in the form ActivityManager.getRunningAppProcesses() gives.
 */
public final class ProcessListHelper {

    private ProcessListHelper() {
    }

    /**
     * Each entry holds the process name, pid, uid and, as its only package, the process's
     * package name.
     */
    public static List<RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<RunningAppProcessInfo> result = new ArrayList<RunningAppProcessInfo>();
        for (AndroidAppProcess process : RunningProcessLoader.load()) {
            RunningAppProcessInfo info = new RunningAppProcessInfo(process.name, process.pid,
                    new String[] {process.getPackageName()});
            info.uid = process.uid;
            result.add(info);
        }
        return result;
    }
}
