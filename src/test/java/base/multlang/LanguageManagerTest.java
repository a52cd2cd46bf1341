package base.multlang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import base.util.AppSettings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Picking a downloadable language in the settings: confirm, download the pack from the pack
 * server (here a local one, through the base-URL property), then offer the switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageManagerTest {
    private final String savedUrl = System.getProperty(LangDownloadThread.BASE_URL_PROPERTY);
    private static final byte[] PACK = "PK\u0003\u0004 french pack".getBytes();

    private HttpServer server;
    private Activity activity;
    private LanguageManager manager;
    private int finished;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().equals("/lang_fr.zip");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? PACK.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PACK);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty(LangDownloadThread.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new LanguageManager(activity);
        manager.setListener(() -> finished++);
    }

    @After
    public void tearDown() {
        // Back to the build's setting (a closed loopback port), so later tests fetch nothing.
        if (savedUrl == null) {
            System.clearProperty(LangDownloadThread.BASE_URL_PROPERTY);
        } else {
            System.setProperty(LangDownloadThread.BASE_URL_PROPERTY, savedUrl);
        }
        server.stop(0);
    }

    private File pack(String language) {
        return new File(RuntimeEnvironment.getApplication().getDir("mult_lang", Context.MODE_PRIVATE),
                "lang_" + language + ".zip");
    }

    private static String content(Dialog dialog) {
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    /** Accepts the confirm dialog and waits until the download's result dialog is up. */
    private Dialog acceptAndWait(Dialog confirm) throws InterruptedException {
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && finished == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(1, finished);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptedPackIsDownloadedAndTheSwitchOffered() throws Exception {
        AppSettings.setLanguage(activity, "fr");
        manager.checkLanguage(activity, true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(content(confirm).contains("Français"));

        Dialog next = acceptAndWait(confirm);

        assertArrayEquals(PACK, Files.readAllBytes(pack("fr").toPath()));
        assertFalse(new File(pack("fr").getPath() + "_tmp").exists());
        assertEquals("20160601", activity.getSharedPreferences("lang_version", 0).getString("fr", ""));
        assertTrue(next.isShowing());
        assertTrue(content(next).contains("Français"));
        assertTrue(((MaterialDialog) next).getActionButton(DialogAction.POSITIVE).isShown());
    }

    @Test
    public void missingPackEndsInTheFailureDialog() throws Exception {
        AppSettings.setLanguage(activity, "de");
        manager.checkLanguage(activity, true);

        Dialog next = acceptAndWait(ShadowDialog.getLatestDialog());

        assertFalse(pack("de").exists());
        assertFalse(new File(pack("de").getPath() + "_tmp").exists());
        assertTrue(next.isShowing());
        assertEquals(activity.getString(com.ralrobex.boost.cacheclear.drawables.StringIds.lang_download_fail),
                content(next));
    }
}
