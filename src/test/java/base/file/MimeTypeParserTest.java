/*
 * Checks how MimeTypeCache turns file names into MIME types and MIME types into icons, using
 * Robolectric's application and its shadow of the system MimeTypeMap. setUp discards any cached
 * instance, so each test's first getInstance call builds a new cache, and tests that depend on
 * system mappings change the shadow before that call.
 */
package base.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import com.manager.loader.ThemeLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The file cleaner types its files through MimeTypeCache, filled by MimeTypeParser from xml/mimetypes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeTypeParserTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // As the app's start does: the file icons take their colours from the skin.
        ThemeLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // Without this reset, getInstance would hand back the instance from an earlier test; the
        // last test shows that a call after reset returns a different object.
        MimeTypeCache.reset();
    }

    @Test
    public void extensionsFromTheXmlGiveTheirTypeAndIcon() {
        // A system that knows no types, so every type below comes from xml/mimetypes.
        shadowOf(MimeTypeMap.getSingleton()).clearMappings();
        MimeTypeCache cache = MimeTypeCache.getInstance(context);
        // The extension matches regardless of case ("APK"), and a leading folder path does not
        // disturb the lookup.
        assertEquals("application/vnd.android.package-archive", cache.getMimeType("Game.APK"));
        assertEquals("text/comma-separated-values", cache.getMimeType("/sdcard/table.csv"));
        assertEquals("video/mp4", cache.getMimeType("clip.mp4"));
        assertEquals("*/*", cache.getMimeType("notes.unknownext"));
        assertEquals("*/*", cache.getMimeType("README"));
        assertNotNull(cache.getIcon("application/vnd.android.package-archive"));
        assertNotNull(cache.getIcon("image/jpeg"));
        assertNotNull(cache.getIcon("audio/mpeg"));
        assertNull(cache.getIcon("*/*"));
    }

    @Test
    public void systemTypesComeFirst() {
        shadowOf(MimeTypeMap.getSingleton()).clearMappings();
        // Once the system map knows csv, its answer replaces the type the xml gives in the test
        // above.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("csv", "text/csv");
        assertEquals("text/csv", MimeTypeCache.getInstance(context).getMimeType("table.csv"));
    }

    @Test
    public void resetRebuildsTheIconsAfterASkinChange() {
        MimeTypeCache cache = MimeTypeCache.getInstance(context);
        Drawable before = cache.getIcon("image/jpeg");
        MimeTypeCache.reset();
        MimeTypeCache again = MimeTypeCache.getInstance(context);
        assertNotSame(cache, again);
        // After reset the old instance no longer yields icons, and the new one builds its own
        // Drawable objects, so icons follow the current skin.
        assertNull(cache.getIcon("image/jpeg"));
        assertNotNull(again.getIcon("image/jpeg"));
        assertNotSame(before, again.getIcon("image/jpeg"));
    }
}
