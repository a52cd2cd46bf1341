package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * CPU temperature from the kernel's thermal zones.
 */
public final class CpuUtils {

    private static final String THERMAL_DIR = "/sys/class/thermal";

    private CpuUtils() {
    }

    /**
     * Whole degrees Celsius of a CPU thermal zone, or of the first zone with a reading when none is
     * named after the CPU; 0 when nothing can be read. Millidegree readings are scaled down.
     */
    public static int getTemperature() {
        File[] zones = new File(THERMAL_DIR).listFiles();
        if (zones == null) {
            return 0;
        }
        int first = 0;
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            int temp = toCelsius(readLong(new File(zone, "temp")));
            if (temp <= 0) {
                continue;
            }
            String type = readLine(new File(zone, "type"));
            if (type != null && type.toLowerCase(Locale.US).contains("cpu")) {
                return temp;
            }
            if (first == 0) {
                first = temp;
            }
        }
        return first;
    }

    private static int toCelsius(long raw) {
        return (int) (raw >= 1000 ? raw / 1000 : raw);
    }

    private static long readLong(File file) {
        String line = readLine(file);
        if (line == null) {
            return 0;
        }
        try {
            return Long.parseLong(line.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
