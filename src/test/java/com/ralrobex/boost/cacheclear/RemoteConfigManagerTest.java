/*
 * Feeds JSON straight to RemoteConfigManager.parseConfig, as the fetch thread would, and checks
 * the resulting AdConfig, the static smartChargeEnabled flag and the setting_sp preferences.
 * config() builds a complete object under the animation key; the tests then vary current_ver or
 * drop a key. A newer current_ver overrides the switch values, while the preferences still keep
 * the values as sent. A missing key leaves the manager's AdConfig object unchanged, yet keys
 * written before it stay written. @Config runs each test on a plain Application instead of the
 * manifest's application class.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.d.a.a.ads.AdConfig;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The remote ad config as the fetch thread hands it over: parsed into AdConfig and stored in the
 * setting_sp preferences, or dropped whole when a key is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Both classes keep a process-wide instance; each test starts from this test's app. */
    @Before
    public void freshSingletons() throws Exception {
        // Without this, a manager built in an earlier test would keep that test's context and
        // config.
        for (Class<?> c : new Class<?>[] { RemoteConfigManager.class, SettingPrefs.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** A complete config; current_ver equals the installed versionCode (1, from the manifest). */
    private static JSONObject config() throws Exception {
        // Every key parseConfig reads, with distinct values so each getter below can be matched to
        // its key.
        JSONObject a = new JSONObject();
        a.put("pub", "1111~2222").put("id", "unit/interstitial").put("time", 5)
                .put("shortcut_show_time", 7).put("current_ver", "1")
                .put("switch_new", "on").put("auto_sp_new", "off").put("result_sp_new", "on")
                .put("shortcut_sp_new", "off").put("smart_ad_switch", "on")
                .put("unlock_switch", "off").put("leftover_switch", "on")
                .put("leftover_ad_switch", "off").put("unlock_ad_switch", "on")
                .put("smart_switch", true).put("auto_id", "unit/banner")
                .put("shortcut_id", "unit/native").put("result_ad_time", 9)
                .put("update_switch", "on").put("update_version_code", "42")
                .put("update_type", "3").put("update_pkg", "com.example.next")
                .put("interstital_count", 4).put("interstital_time", 8).put("unlock_freq", 2)
                .put("unlock_ad_freq", 6).put("unlock_window_interval", 30)
                .put("splash_switch", "off").put("smart_interval", 11);
        return new JSONObject().put("animation", a);
    }

    @Test
    public void completeConfigFillsAdConfigAndIsStored() throws Exception {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
        // Cleared first, so the check below proves parsing set the flag from smart_switch true.
        RemoteConfigManager.smartChargeEnabled = false;

        manager.parseConfig(config().toString());

        AdConfig c = manager.getConfig();
        assertEquals("1111~2222", c.getAppId());
        assertEquals("unit/interstitial", c.getInterstitialUnitId());
        assertEquals(5, c.getCacheHours());
        // The asserts pin which key feeds each getter: shortcut_show_time 7 feeds getRefreshHours
        // and result_ad_time 9 feeds getExpiryHours.
        assertEquals(7, c.getRefreshHours());
        assertEquals("on", c.getShowEnabled());
        assertEquals("off", c.getExitEnabled());
        assertEquals("on", c.getClickEnabled());
        assertEquals("off", c.getSplashEnabled());
        assertEquals("on", c.getPreloadEnabled());
        assertEquals("off", c.getVideoEnabled());
        assertEquals("on", c.getBannerEnabled());
        assertEquals("off", c.getNativeEnabled());
        assertEquals("on", c.getInterstitialEnabled());
        assertEquals("unit/banner", c.getBannerUnitId());
        assertEquals("unit/native", c.getNativeUnitId());
        assertEquals(9, c.getExpiryHours());
        assertEquals("on", c.getTestEnabled());
        // update_version_code 42 ends up in getChannel and update_type 3 in getMinVersion.
        assertEquals("42", c.getChannel());
        assertEquals("3", c.getMinVersion());
        assertEquals("com.example.next", c.getTargetPackage());
        assertEquals(4, c.getRefreshCount());
        assertEquals(8, c.getPriority());
        assertEquals(2, c.getRetryCount());
        assertEquals(6, c.getRetryLimit());
        assertEquals(30, c.getTimeoutSeconds());
        assertEquals("off", c.getRewardEnabled());
        assertEquals(11, c.getCacheSize());
        assertTrue(RemoteConfigManager.smartChargeEnabled);

        SharedPreferences sp = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        assertEquals("1111~2222", sp.getString("pub", null));
        assertEquals(5, sp.getInt("time", 0));
        assertEquals("off", sp.getString("auto_sp_new", null));
        assertEquals("com.example.next", sp.getString("update_pkg", null));
        assertEquals(11, sp.getInt("smart_interval", 0));
        // A positive pull time is written only when the whole config parsed.
        assertTrue(sp.getLong("last_pull_time", 0) > 0);
    }

    @Test
    public void newerConfigVersionTurnsEverySwitchOn() throws Exception {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
        JSONObject json = config();
        // "2" sorts after the installed "1", so the remote switch values are overridden.
        json.getJSONObject("animation").put("current_ver", "2").put("smart_switch", false);

        manager.parseConfig(json.toString());

        AdConfig c = manager.getConfig();
        // Exit, video and native read off with the complete config and on once the version is
        // newer.
        assertEquals("on", c.getExitEnabled());
        assertEquals("on", c.getVideoEnabled());
        assertEquals("on", c.getNativeEnabled());
        assertTrue(RemoteConfigManager.smartChargeEnabled);
        // stored as sent, whatever the version
        assertEquals("off", context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE)
                .getString("auto_sp_new", null));
    }

    @Test
    public void configMissingAKeyKeepsTheDefaults() throws Exception {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
        // The default AdConfig, kept to prove that the failed parse does not replace it.
        AdConfig before = manager.getConfig();
        JSONObject json = config();
        // One key is enough: without splash_switch the whole parse falls back to the defaults.
        json.getJSONObject("animation").remove("splash_switch");

        manager.parseConfig(json.toString());

        AdConfig c = manager.getConfig();
        // The same object, not a partly filled new one, so the values below are still the
        // defaults.
        assertSame(before, c);
        assertEquals("YOUR_AD_APP_ID", c.getAppId());
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", c.getInterstitialUnitId());
        assertEquals(24, c.getCacheHours());
        assertEquals("off", c.getShowEnabled());
        assertEquals("on", c.getRewardEnabled());
        assertEquals(3, c.getRefreshCount());
        SharedPreferences sp = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        // Keys read before the missing one were already written; the pull is not marked done.
        assertEquals("1111~2222", sp.getString("pub", null));
        assertFalse(sp.contains("last_pull_time"));
    }
}
