/*
 * Runs the app end to end under Robolectric. The manifest's Application starts first. Then either
 * the single MAIN/LAUNCHER activity runs, followed by whatever screen it starts, or the screen
 * named by the screen system property opens directly. Before that, installOtherApp adds a second
 * launchable package with a 256 KiB file in its external cache folder and grants storage access,
 * so the app has something to find. start builds, resumes and idles each activity. report prints
 * every visible, non-blank text of the resumed window and draws the window to target/screen.png.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: the Application from the manifest, then the MAIN/LAUNCHER
 * activity, whose splash hands over to the next screen. Prints the resumed screen's visible texts
 * and writes target/screen.png. With -Dscreen=<Activity class> it starts that screen instead,
 * with the explicit Intent the app sends to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installOtherApp(app);
        // An empty property means the normal launch path. Any other value names the screen to open
        // directly.
        String screen = System.getProperty("screen", "");
        Activity shown;
        if (screen.isEmpty()) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            // Exactly one activity of this package must answer the launcher intent, or the test
            // could not tell which one to start.
            assertEquals(1, found.size());
            launch.setClassName(app, found.get(0).activityInfo.name);
            Activity splash = start(launch);
            Intent next = null;
            // The splash counts its delay on the wall clock, so real time passes here too.
            for (int i = 0; i < 300 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // Stops at the first intent the splash started; any later ones are not looked at.
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull("the splash screen opened no other screen", next);
            shown = start(next);
            // On the launcher path, the screen that follows the splash must be MainActivity.
            assertEquals(MainActivity.class, shown.getClass());
        } else {
            Class<?> type;
            try {
                // The value is first tried as a class under the app's package name. On
                // ClassNotFoundException it is taken as a full class name.
                type = Class.forName(app.getPackageName() + "." + screen);
            } catch (ClassNotFoundException e) {
                type = Class.forName(screen);
            }
            shown = start(new Intent(app, type));
        }
        report(shown);
    }

    /** A phone has other launcher apps beside this one; the bare test device has none. */
    private static void installOtherApp(Application app) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.clock";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.name = "Clock";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/data/app/com.example.clock/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The user has let the app at the card, where the clock keeps a cache.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cache = new File(ScanType.ROOT_PATH, "Android/data/com.example.clock/cache/tiles.bin");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // 256 * 1024 bytes of zeros gives the other app's cache folder a non-zero size to
            // report.
            out.write(new byte[256 * 1024]);
        }
        ComponentName clock = new ComponentName(info.packageName, info.packageName + ".Main");
        // Registering an activity and a MAIN/LAUNCHER filter for it makes the package appear in
        // launcher queries beside this app's own entry.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, filter);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the given intent. Idling a second
        // afterwards lets posted work run before the screen is inspected.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Resumed: " + activity.getClass().getName());
        System.out.print(texts);
        // Falls back to 1080 x 1920 when the decor view has not been laid out, so the bitmap still
        // has a size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // Only a view that was never laid out gets measured and laid out here, so an existing
        // layout is not overwritten.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the whole window tree into the bitmap, which is saved as PNG. The quality value
        // 100 has no effect on lossless PNG.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views that are not visible are skipped along with all their children, so only shown text
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Each text is trimmed and its newlines turned into spaces, so it prints as one
                // indented line.
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
