package base.util.ui.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import base.util.ui.loader.LoaderSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/** The app's icon URIs reach the screen through ImageLoader's request handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private Context context;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Shadow of the application's package manager. Tests install packages and set unbadged
        // icons on it before asking the loader for their URIs.
        packages = shadowOf(context.getPackageManager());
    }

    /**
     * Sets the package name both on the PackageInfo and on its ApplicationInfo, so a lookup
     * through either field finds the same package.
     */
    private static PackageInfo info(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * A square bitmap of one colour, so the centre pixel the tests read must equal that colour.
     * For example, size 48 is checked at pixel (24, 24).
     */
    private Drawable icon(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Lets Picasso's threads work and its results reach the main thread, then returns what is
     * shown. The clock is moved on too: Picasso batches its results for 200 ms.
     */
    private static Bitmap shown(ImageView view) throws InterruptedException {
        // Ten seconds of wall-clock time bound the wait. Each round moves the looper on by 50 ms
        // of scheduler time and sleeps 10 ms of real time, so background threads get a chance to
        // finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (view.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            Thread.sleep(10);
        }
        // Reached only when no BitmapDrawable appeared in time. The message shows which drawable
        // the view holds, if any.
        throw new AssertionError("nothing shown, drawable " + view.getDrawable());
    }

    @Test
    public void packageUriShowsTheInstalledAppIcon() throws Exception {
        packages.installPackage(info("com.example.victim"));
        packages.setUnbadgedApplicationIcon("com.example.victim", icon(48, Color.RED));
        ImageView view = new ImageView(context);

        ImageLoader.getInstance(context).display(view, "package://com.example.victim");

        Bitmap bitmap = shown(view);
        assertEquals(48, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(24, 24));
    }

    @Test
    public void apkUriShowsTheIconInsideTheArchive() throws Exception {
        File apk = new File(context.getFilesDir(), "download/game.apk");
        apk.getParentFile().mkdirs();
        // Creates an empty file only so that the path exists. The archive info for that path comes
        // from the shadow, not from the file's contents.
        new FileOutputStream(apk).close();
        packages.setPackageArchiveInfo(apk.getPath(), info("com.example.game"));
        packages.setUnbadgedApplicationIcon("com.example.game", icon(32, Color.BLUE));
        ImageView view = new ImageView(context);

        // Uses the overload that also takes a drawable resource id. The test still expects the
        // blue icon from the archive to be the bitmap that ends up shown.
        ImageLoader.getInstance(context).display(view, "apk://" + apk.getPath(), android.R.drawable.sym_def_app_icon);

        Bitmap bitmap = shown(view);
        assertEquals(32, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(16, 16));
    }

    @Test
    public void aFlingingListHoldsImagesBackUntilItRests() throws Exception {
        packages.installPackage(info("com.example.listed"));
        packages.setUnbadgedApplicationIcon("com.example.listed", icon(24, Color.GREEN));
        ListView list = new ListView(context);
        ImageView view = new ImageView(context);
        try {
            // Puts the shared default options into the fling state before display, so the request
            // is made while the list counts as flinging.
            LoaderSettings.DEFAULT_OPTIONS.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            ImageLoader.getInstance(context).display(view, "package://com.example.listed");
            // Twenty rounds pass 1000 ms of scheduler time and 200 ms of real time, well past the
            // 200 ms batching. A drawable would have appeared by now if the load were not held
            // back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertNull(view.getDrawable());
        } finally {
            // Resetting to idle in finally keeps the shared options usable by other tests even
            // when the assertion fails.
            LoaderSettings.DEFAULT_OPTIONS.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        // Once the list rests, the held-back request completes and the green 24 px icon shows.
        // Pixel (12, 12) is its centre.
        assertEquals(Color.GREEN, shown(view).getPixel(12, 12));
    }

    @Test
    public void unknownPackageGivesNoBitmap() throws Exception {
        final ImageLoader loader = ImageLoader.getInstance(context);
        // Picasso's blocking get() must run off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The 10-second timeout on the future keeps the test from hanging if the load never
            // returns.
            Bitmap bitmap = executor.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    // The test expects get() to return null, not a bitmap, for a package that is
                    // not installed.
                    return loader.load("package://com.example.not.installed").get();
                }
            }).get(10, TimeUnit.SECONDS);
            assertNull(bitmap);
        } finally {
            // shutdownNow interrupts the worker if it is still blocked, so the thread does not
            // outlive the test.
            executor.shutdownNow();
        }
    }
}
