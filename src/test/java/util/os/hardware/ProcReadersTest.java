/*
 * Checks CpuInfo and MemoryUtils against the test's own reading of Linux /proc files, so it passes
 * only on a host that has them. Memory is compared exactly. CPU time keeps rising, so it must fall
 * between readings taken just before and just after the call.
 */
package util.os.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CpuInfo and MemoryUtils read the kernel's /proc files of the machine the tests run on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcReadersTest {

    /**
     * Returns null when no line matches; callers that parse the result assume a match.
     */
    private static String firstLineStartingWith(String path, String prefix) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        return null;
    }

    @Test
    public void totalMemoryIsMemTotalInBytes() throws IOException {
        String line = firstLineStartingWith("/proc/meminfo", "MemTotal:");
        // Keeps only the digits, e.g. "MemTotal:  16318480 kB" gives 16318480, which times 1024 is
        // the expected byte count.
        long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
        assertEquals(kb * 1024L, MemoryUtils.getTotalMemory());
    }

    @Test
    public void totalCpuTimeIsTheSumOfTheCpuLine() throws IOException {
        String before = firstLineStartingWith("/proc/stat", "cpu ");
        long total = CpuInfo.getTotalCpuTime();
        String after = firstLineStartingWith("/proc/stat", "cpu ");
        // The counters only grow, so the value read in between must lie between the two sums.
        assertTrue(sumOfFirstEight(before) <= total);
        assertTrue(total <= sumOfFirstEight(after));
    }

    private static long sumOfFirstEight(String cpuLine) {
        // Drops the "cpu " prefix and sums the first eight counters (user through steal); a line
        // with fewer fields sums what it has.
        String[] parts = cpuLine.substring(4).trim().split("\\s+");
        long sum = 0;
        for (int i = 0; i < 8 && i < parts.length; i++) {
            sum += Long.parseLong(parts[i]);
        }
        return sum;
    }

    @Test
    public void processCpuTimeIsReadForALiveProcessAndMinusOneOtherwise() {
        assertTrue(CpuInfo.getProcessCpuTime((int) ProcessHandle.current().pid()) >= 0L);
        // Integer.MAX_VALUE lies above the kernel's pid limit, so no such process exists and the
        // reader must answer -1.
        assertEquals(-1L, CpuInfo.getProcessCpuTime(Integer.MAX_VALUE));
    }

    @Test
    public void cpuInfoHoldsTheKeysOfProcCpuinfo() throws IOException {
        String line = firstLineStartingWith("/proc/cpuinfo", "processor");
        assertFalse(CpuInfo.getCpuInfo().isEmpty());
        // The value is checked only when the test itself found a processor line, and the expected
        // value is the first entry's, 0.
        if (line != null) {
            assertEquals("0", CpuInfo.getCpuInfo().get("processor"));
        }
    }
}
