package util.os.hardware;

import android.content.Context;

import com.ralrobex.boost.cacheclear.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * CPU figures read from /proc and /sys. CPU times are in clock ticks.
 */
public final class CpuInfo {

    private static final String PROC_STAT = "/proc/stat";
    private static final String PROC_CPUINFO = "/proc/cpuinfo";
    private static final String CPU_DIR = "/sys/devices/system/cpu";
    private static final String MAX_FREQ = CPU_DIR + "/cpu0/cpufreq/cpuinfo_max_freq";
    private static final Pattern CORE_DIR = Pattern.compile("cpu[0-9]+");
    private static final long USAGE_SAMPLE_MS = 360L;

    private CpuInfo() {
    }

    /**
     * Number of cpuN folders under /sys/devices/system/cpu, or the processors the runtime sees
     * when that folder cannot be listed.
     */
    public static int getCpuCoreCount() {
        File[] files = new File(CPU_DIR).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (CORE_DIR.matcher(file.getName()).matches()) {
                    count++;
                }
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /**
     * The number of cores as text, e.g. "8 cores".
     */
    public static String getCpuCoreDescription(Context context) {
        int cores = getCpuCoreCount();
        return context.getResources().getQuantityString(R.plurals.cpu_cores, cores, cores);
    }

    /**
     * Highest clock of cpu0 in MHz, or 0 when it cannot be read.
     */
    public static float getCpuFreq2() {
        String line = readFirstLine(MAX_FREQ);
        if (line == null) {
            return 0f;
        }
        try {
            return Long.parseLong(line.trim()) / 1000f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The "key : value" lines of /proc/cpuinfo (e.g. "Processor", "Hardware"); a key seen again
     * keeps its first value. Empty when the file cannot be read.
     */
    public static Hashtable<String, String> getCpuInfo() {
        Hashtable<String, String> table = new Hashtable<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_CPUINFO))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (!key.isEmpty() && !table.containsKey(key)) {
                    table.put(key, value);
                }
            }
        } catch (IOException | SecurityException e) {
            // what was read so far is returned
        }
        return table;
    }

    /**
     * Busy share of all CPUs over a short sample, from 0 to 1; -1 when /proc/stat cannot be
     * read.
     */
    public static float getCpuUsage() {
        long[] first = readCpuLine();
        if (first == null) {
            return -1f;
        }
        try {
            Thread.sleep(USAGE_SAMPLE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long[] second = readCpuLine();
        if (second == null) {
            return -1f;
        }
        long total = sum(second) - sum(first);
        long idle = idle(second) - idle(first);
        if (total <= 0) {
            return -1f;
        }
        return (float) (total - idle) / total;
    }

    /**
     * utime + stime + cutime + cstime of the process, or -1 when its stat file cannot be read.
     */
    public static long getProcessCpuTime(int pid) {
        String line = readFirstLine("/proc/" + pid + "/stat");
        if (line == null) {
            return -1L;
        }
        // The command name may hold spaces, so fields are counted after its closing bracket;
        // there, index 0 is the state (field 3) and 11..14 are utime, stime, cutime, cstime.
        int end = line.lastIndexOf(')');
        String[] fields = line.substring(end + 1).trim().split("\\s+");
        if (fields.length < 15) {
            return -1L;
        }
        try {
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12])
                    + Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * All time counted on the "cpu" line of /proc/stat, or 0 when it cannot be read.
     */
    public static long getTotalCpuTime() {
        long[] values = readCpuLine();
        return values == null ? 0L : sum(values);
    }

    /**
     * user, nice, system, idle, iowait, irq, softirq and steal of the "cpu" line; missing
     * trailing fields are 0.
     */
    private static long[] readCpuLine() {
        String line = readFirstLine(PROC_STAT);
        if (line == null || !line.startsWith("cpu ")) {
            return null;
        }
        String[] parts = line.substring(4).trim().split("\\s+");
        long[] values = new long[8];
        try {
            for (int i = 0; i < values.length && i < parts.length; i++) {
                values[i] = Long.parseLong(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    private static long sum(long[] values) {
        long total = 0L;
        for (long value : values) {
            total += value;
        }
        return total;
    }

    private static long idle(long[] values) {
        return values[3] + values[4];
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
