/*
 * Each test writes a small file shaped like a /proc/<pid> entry into a JUnit temporary folder and
 * passes its path to a parser constructor, then checks the parsed fields. Stat is checked for how
 * it cuts out the command name and for refusing a line without one. Status is checked for field
 * lookup and the uid. Cgroup is checked for which lines it keeps and for lookup by subsystem, and
 * it also goes through a Parcel to show its groups survive that round trip.
 */
package com.ralrobex.boost.cacheclear.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The /proc/<pid> readers, on files written the way the kernel writes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcParsersTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so fixture
     * names only need to be unique within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * newFile throws if the name already exists in this test's folder. The absolute path is
     * returned because the parsers take a path, not a File.
     */
    private String write(String name, String content) throws IOException {
        File file = folder.newFile(name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void statNameRunsFromFirstToLastParenthesis() throws IOException {
        // The command name holds its own parentheses. Taking the text from the first '(' to the
        // last ')' gives "my (odd) app", while stopping at the first ')' would give "my (odd".
        Stat stat = new Stat(write("stat", "1234 (my (odd) app) S 1 1234 0 0 -1 4194560 512 0\n"));
        assertEquals("my (odd) app", stat.getComm());

        try {
            // With no parentheses there is no name to cut out, so the constructor has to throw
            // IOException instead of returning a partial Stat.
            new Stat(write("broken", "1234 no name here\n"));
            fail("a stat line without a name is refused");
        } catch (IOException expected) {
        }
    }

    @Test
    public void statusGivesFieldsAndTheRealUid() throws IOException {
        Status status = new Status(write("status",
                "Name:\tcom.example.app\nState:\tS (sleeping)\nUid:\t10057\t10057\t10057\t10057\nGid:\t10057\n"));
        assertEquals("com.example.app", status.getValue("Name"));
        // The Uid line lists real, effective, saved and filesystem ids, and getUid gives the first
        // of them.
        assertEquals(10057, status.getUid());
        assertNull(status.getValue("VmRSS"));

        Status noUid = new Status(write("status2", "Name:\tkthreadd\n"));
        assertEquals(-1, noUid.getUid());
    }

    @Test
    public void cgroupKeepsTheLinesThatParseAndFindsGroupsBySubsystem() throws IOException {
        Cgroup cgroup = new Cgroup(write("cgroup",
                "4:memory:/\n3:cpu,cpuacct:/uid_10057/pid_1234\nnot a cgroup line\n1:name=systemd:/a:b\n"));
        // Four lines go in and three are kept: the line without ':' separators is skipped instead
        // of failing the whole parse.
        assertEquals(3, cgroup.groups.size());

        // Lookup matches one name inside the comma-separated subsystem list, so "cpuacct" finds
        // the "cpu,cpuacct" entry.
        ControlGroup cpuacct = cgroup.getGroup("cpuacct");
        assertEquals(3, cpuacct.id);
        assertEquals("cpu,cpuacct", cpuacct.subsystems);
        assertEquals("/uid_10057/pid_1234", cpuacct.group);
        // Only the first two ':' separate fields; the group path may hold more.
        assertEquals("/a:b", cgroup.getGroup("name=systemd").group);
        assertNull(cgroup.getGroup("freezer"));

        Parcel parcel = Parcel.obtain();
        cgroup.writeToParcel(parcel, 0);
        // The read position has to go back to 0 before CREATOR reads what writeToParcel appended.
        parcel.setDataPosition(0);
        Cgroup copy = Cgroup.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, copy.groups.size());
        assertEquals("/uid_10057/pid_1234", copy.getGroup("cpu").group);
    }
}
