/*
 * Runs SplashActivity against a loopback HTTP server that serves the shipped config file, or
 * against a closed port, then reads RemoteConfigManager's AdConfig and setting_sp. The fetch URL
 * comes from the system property cacheclear.config.url; its value is saved when the test instance
 * is built and restored after each test. setUp nulls the self-typed static fields of the config
 * singletons and installs the store app's package, which the class comment names as a condition of
 * the pull. runSplash idles until the splash starts its next activity, then joins each
 * ConfigFetchThread so the asserts see a finished pull.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.d.a.a.ads.AdConfig;

import com.sun.net.httpserver.HttpServer;

import example.config.ConfigServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen's config pull (step 10, with the Play Store present and a network): the JSON
 * fetched over HTTP replaces the defaults; with no server the defaults stay.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {
    /**
     * JUnit builds a new instance for each test, so this captures the property before the test
     * overrides it.
     */
    private final String savedUrl = System.getProperty("cacheclear.config.url");

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // process-wide singletons: each test starts from this test's app
        for (Class<?> c : new Class<?>[] { RemoteConfigManager.class, SettingPrefs.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // An installed package with this name is all the package manager needs to report the store
        // app as present.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    @After
    public void clearUrl() {
        // Back to the build's setting (a closed loopback port), so later tests fetch nothing.
        if (savedUrl == null) {
            System.clearProperty("cacheclear.config.url");
        } else {
            System.setProperty("cacheclear.config.url", savedUrl);
        }
    }

    /** Runs the splash until it hands over, then waits for the fetch threads it started. */
    private Intent runSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup().get();
        Intent next = null;
        // At most 300 rounds, each advancing the looper 100 ms and sleeping 20 ms of real time (up
        // to 30 simulated and 6 real seconds), stopping at the first started activity.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Only live threads appear in getAllStackTraces; each fetch thread gets up to ten seconds
        // to end, and a thread already done is simply absent.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ConfigFetchThread) {
                t.join(10000);
            }
        }
        return next;
    }

    @Test
    public void fetchedConfigReplacesDefaults() throws Exception {
        Intent main;
        // The server closes when the try block ends, which is safe because runSplash has already
        // joined the fetch threads.
        try (ConfigServer server = new ConfigServer(ConfigServer.shippedFiles())) {
            System.setProperty("cacheclear.config.url", server.url("swiftcleaner.json"));
            main = runSplash();
        }
        AdConfig c = RemoteConfigManager.getInstance(app).getConfig();
        assertEquals("3940256099942544~3347511713", c.getAppId());
        assertEquals(12, c.getCacheHours());
        assertEquals("on", c.getShowEnabled());
        assertEquals("off", c.getClickEnabled());
        assertEquals("2", c.getChannel());
        assertEquals(7, c.getCacheSize());
        SharedPreferences sp = app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        assertEquals("on", sp.getString("update_switch", null));
        // last_pull_time above 0 marks the pull as completed.
        assertTrue(sp.getLong("last_pull_time", 0) > 0);

        // update_switch "on" and update_version_code "2" > versionCode 1: the main screen prompts
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update != null && update.isShowing());
        assertEquals("Update", ((TextView) update.findViewById(R.id.rate_title)).getText().toString());
    }

    @Test
    public void configSentWithoutContentLengthIsReadWhole() throws Exception {
        byte[] json = Files.readAllBytes(ConfigServer.shippedFiles().resolve("swiftcleaner.json"));
        // Length 0 makes the server send the body in chunks, without a Content-Length header.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A response length of 0 selects chunked transfer, so the reader must read to the end
            // of the stream rather than trust a length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        try {
            // Binding to port 0 chose a free port, which is read back here.
            System.setProperty("cacheclear.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/swiftcleaner.json");
            runSplash();
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        AdConfig c = RemoteConfigManager.getInstance(app).getConfig();
        assertEquals("3940256099942544~3347511713", c.getAppId());
        assertEquals(12, c.getCacheHours());
    }

    @Test
    public void withoutServerDefaultsStay() throws Exception {
        String url;
        try (ConfigServer server = new ConfigServer(ConfigServer.shippedFiles())) {
            // The server closes at the end of this block, so the URL names a port nothing listens
            // on and the fetch fails.
            url = server.url("swiftcleaner.json");
        }
        System.setProperty("cacheclear.config.url", url); // port closed again
        runSplash();
        AdConfig c = RemoteConfigManager.getInstance(app).getConfig();
        assertEquals("YOUR_AD_APP_ID", c.getAppId());
        assertEquals(24, c.getCacheHours());
        assertEquals("off", c.getShowEnabled());
        assertEquals("off", c.getTestEnabled());
        // With no successful pull, no pull time is recorded.
        assertFalse(app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE)
                .contains("last_pull_time"));
    }
}
