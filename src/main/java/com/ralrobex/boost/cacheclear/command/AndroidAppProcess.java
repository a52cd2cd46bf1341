package com.ralrobex.boost.cacheclear.command;

import android.os.Parcel;
import android.os.Process;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * A running process of an installed app: its name is a package name, optionally followed by
 * ":process", and it runs under an application user id.
 */
public class AndroidAppProcess extends AndroidProcess {

    /**
     * "com.example.app" or "com.example.app:remote".
     */
    private static final Pattern APP_PROCESS_NAME = Pattern.compile(
            "^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+(:[A-Za-z0-9_.]+)?$");

    /**
     * Users are 100000 ids apart; within each, app ids start at FIRST_APPLICATION_UID.
     */
    private static final int PER_USER_RANGE = 100000;

    public final int uid;

    /**
     * Throws IOException when the process is gone or is not an app process (a daemon, a kernel
     * thread, a system uid).
     */
    public AndroidAppProcess(int pid) throws IOException {
        super(pid);
        if (name == null || !APP_PROCESS_NAME.matcher(name).matches()) {
            throw new IOException("not an app process: " + pid + " " + name);
        }
        uid = getStatus().getUid();
        if (uid % PER_USER_RANGE < Process.FIRST_APPLICATION_UID) {
            throw new IOException("not an app uid: " + pid + " " + uid);
        }
    }

    AndroidAppProcess(Parcel in) {
        super(in);
        uid = in.readInt();
    }

    /**
     * The process name without its ":process" suffix.
     */
    public String getPackageName() {
        return name.split(":")[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(uid);
    }

    public static final Creator<AndroidAppProcess> CREATOR = new AndroidAppProcessCreator();
}
