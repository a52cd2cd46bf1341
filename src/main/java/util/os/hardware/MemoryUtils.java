/*
 * Reports RAM figures in bytes: the device total parsed from /proc/meminfo, the available amount
 * from ActivityManager's memory info, and one process's PSS from ActivityManager. The two figures
 * that arrive in kilobytes are multiplied by 1024.
 */
package util.os.hardware;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * RAM sizes, in bytes.
 */
public final class MemoryUtils {

    private static final String MEMINFO = "/proc/meminfo";

    private MemoryUtils() {
    }

    /**
     * MemTotal of /proc/meminfo, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader(MEMINFO))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemTotal:  4000000 kB" loses its label and is split on
                    // whitespace, so parts[0] is the number and parts[1] the unit. 4000000 kB
                    // becomes 4000000 * 1024 = 4096000000 bytes, which is past the int range, so
                    // the multiply is done in long.
                    String[] parts = line.substring("MemTotal:".length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException | SecurityException e) {
            // An unreadable file or a malformed number gives 0, the same result as a file with no
            // MemTotal line.
            return 0L;
        }
        return 0L;
    }

    /**
     * Memory the system reports as available.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Total PSS of the process, or 0 when the system gives no figure for it.
     */
    public static long getProcessMemory(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0L;
        }
        // getTotalPss is in kilobytes; multiplying by the long 1024L widens the result before it
        // can overflow.
        return infos[0].getTotalPss() * 1024L;
    }
}
