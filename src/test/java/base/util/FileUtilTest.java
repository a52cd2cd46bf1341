/*
 * Exercises FileUtil's delete, move and copy helpers on real files in the app's files directory.
 * setUp wipes and recreates a "fileutil" folder before every test. write creates any missing
 * parent folders before writing UTF-8 text, so each test builds exactly the tree it needs. Each
 * case checks both the boolean FileUtil returns and what is left on disk.
 */
package base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Deleting and moving files as the cleaners and the APK manager do it, with no SD tree granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {
    private Context context;
    private File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = new File(context.getFilesDir(), "fileutil");
        // Cleared first because mkdirs returns false when the folder already exists, which would
        // fail the assertion below.
        FileUtil.deletePath(root.getPath());
        assertTrue(root.mkdirs());
    }

    private static File write(File file, String text) throws IOException {
        // The result is ignored because the parent may already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void deleteFileRemovesAFileAndFailsWithoutAccess() throws IOException {
        File junk = write(new File(root, "junk.tmp"), "junk");
        assertTrue(FileUtil.deleteFile(junk, context));
        assertFalse(junk.exists());

        // Gone already: java.io fails, and with no granted tree there is no document to delete.
        assertFalse(FileUtil.deleteFile(junk, context));
        // A non-empty folder is not removed by deleteFile.
        File dir = new File(root, "full");
        // A file inside makes the folder non-empty.
        write(new File(dir, "keep.txt"), "x");
        assertFalse(FileUtil.deleteFile(dir, context));
        assertTrue(new File(dir, "keep.txt").exists());
    }

    @Test
    public void deletePathRemovesAWholeTree() throws IOException {
        File dir = new File(root, "cache");
        write(new File(dir, "a/b/c.bin"), "c");
        write(new File(dir, "a/d.bin"), "d");
        // The nested files and the folder itself go in one call; a second call on the now missing
        // path returns false.
        assertTrue(FileUtil.deletePath(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(FileUtil.deletePath(dir.getPath()));
    }

    @Test
    public void moveFileMovesTheContent() throws IOException {
        File apk = write(new File(root, "app.apk"), "apk bytes");
        File target = new File(root, "backup/app.apk");
        // The target folder is created here because moveFile does not create it, as the next test
        // shows.
        target.getParentFile().mkdirs();
        assertTrue(FileUtil.moveFile(apk, target, context));
        assertFalse(apk.exists());
        assertArrayEquals("apk bytes".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void moveFileIntoAMissingFolderFailsAndKeepsTheSource() throws IOException {
        File apk = write(new File(root, "app.apk"), "apk bytes");
        File target = new File(root, "no/such/folder/app.apk");
        // A failed move reports false and leaves the source in place.
        assertFalse(FileUtil.moveFile(apk, target, context));
        assertTrue(apk.exists());
        assertFalse(target.exists());
    }

    @Test
    public void copyWritesTheContentOnce() throws IOException {
        // The way moveFile takes when a rename can't cross file systems.
        File apk = write(new File(root, "big.apk"), "copied once");
        File target = new File(root, "copy/big.apk");
        target.getParentFile().mkdirs();
        // The target ends up holding exactly the source's bytes, not a repeated copy.
        assertTrue(FileUtil.copyFileWithContext(apk, target, context));
        assertArrayEquals("copied once".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
    }
}
