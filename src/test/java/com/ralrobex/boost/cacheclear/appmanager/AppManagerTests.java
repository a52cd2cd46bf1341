package com.ralrobex.boost.cacheclear.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * Small helpers of the app manager tests: APK files of src/test/resources/apk (made with aapt from
 * a bare manifest), installed packages, dialogs, and waiting for the app's background tasks.
 */
public final class AppManagerTests {

    private AppManagerTests() {
    }

    /** Copies the test APK of the package into dir, under name. */
    public static File apk(String packageName, File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = AppManagerTests.class.getResourceAsStream("/apk/" + packageName + ".apk")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Installs the package with the version of its test APK, whose copy is its sourceDir. */
    public static PackageInfo install(Application app, String packageName, String label, String versionName,
            int versionCode, int flags, long installTime) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk(packageName, new File(app.getCacheDir(), "installed"),
                packageName + ".apk").getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper, giving worker threads time, until done holds (or about 10 s pass). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the list entry of the latest dialog as a tap does. */
    public static void pick(int position) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
