/*
 * Loads, stores and serves the app's ad settings as one AdConfig, together with the static
 * smartChargeEnabled flag. The single instance builds its first config from SettingPrefs.
 * refreshConfig starts ConfigFetchThread, which downloads JSON with fetchRemoteJson and passes it
 * to parseConfig; parseConfig saves each value to SettingPrefs and swaps in a new AdConfig. In
 * both paths the stored remote current_ver is compared with the installed versionCode, which
 * forces the on/off switches all on, all off, or to the remote values. The canShowInterstitial
 * methods apply a shows-per-hours cap using counters kept in SettingPrefs.
 */
package com.ralrobex.boost.cacheclear;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.d.a.a.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public  class RemoteConfigManager {
    private static RemoteConfigManager instance;
    /**
     * A zero-length array used only as the monitor while the singleton is created.
     */
    private static final byte[] lock = new byte[0];
    private Context context;
    /**
     * Static and shared across the process, and read directly by PowerStateReceiver; the
     * constructor's buildDefaultConfig overwrites it, so the initial true lasts only until
     * getInstance first creates the instance.
     */
    public static boolean smartChargeEnabled = true;
    private RemoteConfigManager(Context context) {
        init(context);
    }
    /**
     * The first caller's context builds the instance, and contexts passed in later calls are
     * ignored.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemoteConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaced as a whole, never changed in place: parseConfig assigns a freshly built object
     * under this instance's monitor, which getConfig also holds.
     */
    private AdConfig config;

    /**
     * Builds a new AdConfig from the JSON and sets it only if every key reads without error.
     */
    void parseConfig(String json) {
        AdConfig config = new AdConfig();


        try {
            JSONObject mainJson = new JSONObject(json);
            // getJSONObject throws JSONException when the key is missing, and so do the getString
            // and getInt calls below. The empty catch swallows it, so values saved to SettingPrefs
            // before the failing key stay saved while this.config keeps the old object.
            JSONObject obj = mainJson.getJSONObject("animation");
            SettingPrefs sp = SettingPrefs.getInstance(context);
            if(obj!=null) {
                String pub = obj.getString("pub");
                sp.setString("pub", pub);
                // Each remote value is saved under its JSON key and also set on the new AdConfig,
                // so buildDefaultConfig can rebuild the same config from SettingPrefs later.
                config.setAppId(pub);

                String id = obj.getString("id");
                sp.setString("id", id);
                config.setInterstitialUnitId(id);
                int time = obj.getInt("time");
                sp.setInt("time", time);
                config.setCacheHours(time);
                int shortcut_show_time = obj.getInt("shortcut_show_time");
                sp.setInt("shortcut_show_time", shortcut_show_time);
                config.setRefreshHours(shortcut_show_time);

                String current_ver = obj.getString("current_ver");
                sp.setString("current_ver", current_ver);
                // Remote current_ver is compared with the installed versionCode as numbers. 0
                // means equal, and the remote switches apply. Positive, as in "13" vs "12", turns
                // every switch on. Negative turns them all off.
                int currentVer = compareVersionCodes(current_ver, "" + getVersionCode(context, "com.ralrobex.boost.cacheclear"));
                // The nine switches are saved to prefs whatever the comparison result, but are set
                // on the config from the JSON only when the versions are equal.
                String ver_new_switch = obj.getString("switch_new");
                sp.setString("switch_new", ver_new_switch);
                if (currentVer == 0) {
                    config.setShowEnabled(ver_new_switch);
                }
                String auto_sp_new = obj.getString("auto_sp_new");
                sp.setString("auto_sp_new", auto_sp_new);
                if (currentVer == 0) {
                    config.setExitEnabled(auto_sp_new);
                }
                String result_sp_new = obj.getString("result_sp_new");
                sp.setString("result_sp_new", result_sp_new);
                if (currentVer == 0) {
                    config.setClickEnabled(result_sp_new);
                }
                String shortcut_sk_new = obj.getString("shortcut_sp_new");
                sp.setString("shortcut_sp_new", shortcut_sk_new);
                if (currentVer == 0) {
                    config.setSplashEnabled(shortcut_sk_new);
                }
                String smart_ad_switch = obj.getString("smart_ad_switch");
                sp.setString("smart_ad_switch", smart_ad_switch);
                if (currentVer == 0) {
                    config.setPreloadEnabled(smart_ad_switch);
                }
                String unlock_switch = obj.getString("unlock_switch");
                sp.setString("unlock_switch", unlock_switch);
                if (currentVer == 0) {
                    config.setVideoEnabled(unlock_switch);
                }
                String leftover_switch = obj.getString("leftover_switch");
                sp.setString("leftover_switch", leftover_switch);
                if (currentVer == 0) {
                    config.setBannerEnabled(leftover_switch);
                }

                String leftover_ad_switch = obj.getString("leftover_ad_switch");
                sp.setString("leftover_ad_switch", leftover_ad_switch);
                if (currentVer == 0) {
                    config.setNativeEnabled(leftover_ad_switch);
                }
                String unlock_ad_switch = obj.getString("unlock_ad_switch");
                sp.setString("unlock_ad_switch", unlock_ad_switch);
                if (currentVer == 0) {
                    config.setInterstitialEnabled(unlock_ad_switch);
                }

                if (currentVer > 0) {
                    config.setShowEnabled("on");
                    config.setExitEnabled("on");
                    config.setClickEnabled("on");
                    config.setSplashEnabled("on");
                    config.setVideoEnabled("on");
                    config.setBannerEnabled("on");
                    config.setInterstitialEnabled("on");
                    config.setNativeEnabled("on");
                    config.setPreloadEnabled("on");

                    // smartChargeEnabled is assigned immediately here, so it changes even if a
                    // later key fails and the new config is never set.
                    smartChargeEnabled = true;

                } else if (currentVer == 0) {
                    // getBoolean throws if smart_switch is missing or not a boolean, and then
                    // nothing below runs, including the config swap.
                    smartChargeEnabled = obj.getBoolean("smart_switch");
                } else {
                    config.setShowEnabled("off");
                    config.setExitEnabled("off");
                    config.setClickEnabled("off");
                    config.setSplashEnabled("off");
                    config.setPreloadEnabled("off");
                    config.setVideoEnabled("off");
                    config.setBannerEnabled("off");
                    config.setInterstitialEnabled("off");
                    config.setNativeEnabled("off");
                    smartChargeEnabled = false;
                }


                String auto_id = obj.getString("auto_id");
                sp.setString("auto_id", auto_id);
                config.setBannerUnitId(auto_id);
                String shortcut_id = obj.getString("shortcut_id");
                sp.setString("shortcut_id", shortcut_id);
                config.setNativeUnitId(shortcut_id);
                int result_ad_time = obj.getInt("result_ad_time");

                sp.setInt("result_ad_time", result_ad_time);
                config.setExpiryHours(result_ad_time);

                String update_switch = obj.getString("update_switch");
                sp.setString("update_switch", update_switch);
                config.setTestEnabled(update_switch);

                String update_version_code = obj.getString("update_version_code");
                sp.setString("update_version_code", update_version_code);
                config.setChannel(update_version_code);

                String update_type = obj.getString("update_type");
                sp.setString("update_type", update_type);
                config.setMinVersion(update_type);

                String update_pkg = obj.getString("update_pkg");
                sp.setString("update_pkg", update_pkg);
                config.setTargetPackage(update_pkg);

                int inter_count = obj.getInt("interstital_count");
                sp.setInt("interstital_count", inter_count);
                config.setRefreshCount(inter_count);
                int inter_time = obj.getInt("interstital_time");
                sp.setInt("interstital_time", inter_time);
                config.setPriority(inter_time);

                int unlock_freq = obj.getInt("unlock_freq");
                sp.setInt("unlock_freq", unlock_freq);
                config.setRetryCount(unlock_freq);
                int unlock_ad_freq = obj.getInt("unlock_ad_freq");
                sp.setInt("unlock_ad_freq", unlock_ad_freq);
                config.setRetryLimit(unlock_ad_freq);
                int unlock_window_interval = obj.getInt("unlock_window_interval");
                sp.setInt("unlock_window_interval", unlock_window_interval);
                config.setTimeoutSeconds(unlock_window_interval);

                String splash_switch = obj.getString("splash_switch");
                sp.setString("splash_switch", splash_switch);
                config.setRewardEnabled(splash_switch);

                int smart_interval = obj.getInt("smart_interval");
                sp.setInt("smart_interval", smart_interval);
                config.setCacheSize(smart_interval);
                // Set under the same monitor getConfig uses, so readers get either the old object
                // or the complete new one; last_pull_time is written only after a parse with no
                // failing key.
                synchronized (this) { this.config = config; }
                sp.setLong("last_pull_time", System.currentTimeMillis());
            }
        }catch (Exception ex){}
    }


    /**
     * Compares numerically when both strings parse as longs, so "9" vs "12" is negative. Otherwise
     * it falls back to String.compareTo, where "v9" vs "12" is positive because 'v' sorts after
     * '1'. Callers use only the sign. A null argument throws NullPointerException from trim, and
     * this method does not catch it.
     */
    static int compareVersionCodes(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Keeps the application context instead of the caller's context, then builds the first config
     * from stored prefs.
     */
    private void init(Context context) {
        this.context = context.getApplicationContext();
        config = buildDefaultConfig();
    }
    /**
     * Rebuilds the config from the values parseConfig saved, using placeholder unit ids and fixed
     * defaults for keys never saved; it also resets the static smartChargeEnabled, so each rebuild
     * can change that flag.
     */
    private AdConfig buildDefaultConfig() {
        SettingPrefs sp = SettingPrefs.getInstance(context);
        AdConfig config = new AdConfig();
        config.setAppId(sp.getString("pub", "YOUR_AD_APP_ID"));
        config.setInterstitialUnitId(sp.getString("id", "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        config.setCacheHours(sp.getInt("time", 24));
        String currentVersionCodeString = "" + getVersionCode(context, "com.ralrobex.boost.cacheclear");
        String lastVersionCodeString = sp.getString("current_ver", "0");
        // The same comparison as in parseConfig, using the stored value. Before any fetch,
        // "0" vs "12" is negative, so every switch is off and smart charge is disabled.
        int currentVer = compareVersionCodes(lastVersionCodeString, currentVersionCodeString);
        if (currentVer > 0) {
            config.setShowEnabled("on");
            config.setExitEnabled("on");
            config.setClickEnabled("on");
            config.setSplashEnabled("on");
            config.setVideoEnabled("on");
            config.setBannerEnabled("on");
            config.setInterstitialEnabled("on");
            config.setNativeEnabled("on");
            config.setPreloadEnabled("on");
            smartChargeEnabled = true;

        } else if (currentVer == 0) {
            config.setShowEnabled(sp.getString("switch_new", "off"));
            config.setExitEnabled(sp.getString("auto_sp_new", "off"));
            config.setClickEnabled(sp.getString("result_sp_new", "off"));
            config.setSplashEnabled(sp.getString("shortcut_sp_new", "off"));
            config.setPreloadEnabled(sp.getString("smart_ad_switch", "off"));
            config.setVideoEnabled(sp.getString("unlock_switch", "off"));
            config.setBannerEnabled(sp.getString("leftover_switch", "off"));
            config.setInterstitialEnabled(sp.getString("unlock_ad_switch", "off"));
            config.setNativeEnabled(sp.getString("leftover_ad_switch", "off"));
            // Without a stored smart_switch, equal versions leave smart charge off.
            smartChargeEnabled = sp.getBoolean("smart_switch", false);
        } else {
            config.setShowEnabled("off");
            config.setExitEnabled("off");
            config.setClickEnabled("off");
            config.setSplashEnabled("off");
            config.setPreloadEnabled("off");
            config.setVideoEnabled("off");
            config.setBannerEnabled("off");
            config.setInterstitialEnabled("off");
            config.setNativeEnabled("off");
            smartChargeEnabled = false;
        }

        // Defaults with nothing saved: 24 hours for shortcut_show_time and result_ad_time, 3 shows
        // per 6 hours for interstitials, 3 for both unlock frequencies, and 20 for
        // unlock_window_interval.
        config.setRefreshHours(sp.getInt("shortcut_show_time", 24));
        config.setBannerUnitId(sp.getString("auto_id", "YOUR_BANNER_AD_UNIT_ID"));
        config.setNativeUnitId(sp.getString("shortcut_id", "YOUR_NATIVE_AD_UNIT_ID"));
        config.setExpiryHours(sp.getInt("result_ad_time", 24));
        config.setTestEnabled(sp.getString("update_switch", "off"));
        config.setChannel(sp.getString("update_version_code", "0"));
        config.setMinVersion(sp.getString("update_type", "0"));
        config.setTargetPackage(sp.getString("update_pkg", "com.ralrobex.boost.cacheclear"));
        config.setRefreshCount(sp.getInt("interstital_count", 3));
        config.setPriority(sp.getInt("interstital_time", 6));
        config.setRetryLimit(sp.getInt("unlock_ad_freq", 3));
        config.setRetryCount(sp.getInt("unlock_freq", 3));
        config.setTimeoutSeconds(sp.getInt("unlock_window_interval", 20));

        config.setRewardEnabled(sp.getString("splash_switch", "on"));
        config.setCacheSize(sp.getInt("smart_interval", 6));
        return config;
    }

    /**
     * Returns the whole response body as a string, or an empty string on any exception, such as a
     * timeout or the IOException getInputStream throws for an error status.
     */
    final String fetchRemoteJson() {
        String jsonStringResult = "";
        HttpURLConnection urlConnection = null;
        try {
            // The setting "cacheclear.config.url" points the fetch at another server, such as the
            // local one in stubs/.
            URL url = new URL(System.getProperty("cacheclear.config.url", "https://config.example/swiftcleaner.json"));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(5000);
            // Asks for an uncompressed body, so the bytes read are the JSON text itself.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            int httpLength = urlConnection.getContentLength();
            // Without a Content-Length header, getContentLength returns -1 and the body is read
            // until the end of the stream.
            ByteArrayOutputStream httpResult = new ByteArrayOutputStream(httpLength > 0 ? httpLength : 1024);
            InputStream httpIs = urlConnection.getInputStream();
            BufferedInputStream httpBis = new BufferedInputStream(httpIs);
            byte[] chunk = new byte[4096];
            int n;
            while ((n = httpBis.read(chunk)) != -1) {
                httpResult.write(chunk, 0, n);
            }
            httpBis.close();
            httpIs.close();
            urlConnection.disconnect();
            // With no charset given, the String constructor uses the platform default, UTF-8 on
            // Android.
            jsonStringResult = new String(httpResult.toByteArray());
        } catch (Exception e) {
        } finally {
            // On success disconnect has already run above; this covers the path where an exception
            // skipped it.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return jsonStringResult;
    }

    /**
     * Looks up the named package through PackageManager with no flags and returns its versionCode;
     * every call in this class passes this app's own package.
     */
    public  int getVersionCode(Context context, String packagename) {

        PackageInfo packageInfo = null;

        try {

            packageInfo = context.getPackageManager().getPackageInfo(

                    packagename, 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        if (packagename == null) {

            return 0;

        }

        return packageInfo.versionCode;

    }
    /**
     * Rebuilds from prefs when no config is set or its interstitial unit id is empty, and that
     * rebuild also resets the static smartChargeEnabled.
     */
    public synchronized AdConfig getConfig() {
        if (config == null || TextUtils.isEmpty(config.getInterstitialUnitId())) {
            config = buildDefaultConfig();
        }
        return config;
    }

    /**
     * Frequency cap. Within getPriority hours (interstital_time) of the last recorded show, it
     * allows at most getRefreshCount shows (interstital_count), and once that window has passed it
     * resets the stored count to 0. With the defaults 6 and 3, a show 2 hours ago with count 3
     * blocks, while a show 7 hours ago resets the count and allows. With no recorded show time the
     * result is always true.
     */
    public boolean canShowInterstitialPrefs(SettingPrefs sp) {
        AdConfig config = getConfig();
        int interstital_show_count = sp.getInt("interstital_show_count", 0);
        long interstital_show_time = sp.getLong("interstital_show_time", 0);
        boolean show = true;
        if (interstital_show_time != 0) {
            // Multiplying by the long literal keeps the product in long, so 6 hours becomes
            // 21,600,000 ms.
            if (System.currentTimeMillis() - interstital_show_time < config.getPriority() * 3600000L) {
                if (interstital_show_count >= config.getRefreshCount()) {
                    show = false;
                }
            } else {
                sp.setInt("interstital_show_count", 0);
            }
        }
        return show;
    }

    /**
     * The same cap as canShowInterstitialPrefs, but checked against a caller-supplied AdConfig and
     * this manager's SettingPrefs.
     */
    public boolean canShowInterstitialConfig(AdConfig config) {
        SettingPrefs sp = SettingPrefs.getInstance(context);
        int interstital_show_count = sp.getInt("interstital_show_count", 0);
        long interstital_show_time = sp.getLong("interstital_show_time", 0);
        boolean show = true;
        if (interstital_show_time != 0) {
            if (System.currentTimeMillis() - interstital_show_time < config.getPriority() * 3600000L) {
                if (interstital_show_count >= config.getRefreshCount()) {
                    show = false;
                }
            } else {
                sp.setInt("interstital_show_count", 0);
            }
        }
        return show;
    }

    /**
     * Each call starts another fetch thread, and whichever parse finishes last sets the config.
     */
    public void refreshConfig() {
        new ConfigFetchThread(this).start();
    }

    /**
     * The same cap, using getConfig and this manager's own SettingPrefs.
     */
    public boolean canShowInterstitialNow() {
        AdConfig config = getConfig();
        SettingPrefs sp = SettingPrefs.getInstance(context);
        int interstital_show_count = sp.getInt("interstital_show_count", 0);
        long interstital_show_time = sp.getLong("interstital_show_time", 0);
        boolean show = true;
        if (interstital_show_time != 0) {
            if (System.currentTimeMillis() - interstital_show_time < config.getPriority() * 3600000L) {
                if (interstital_show_count >= config.getRefreshCount()) {
                    show = false;
                }
            } else {
                sp.setInt("interstital_show_count", 0);
            }
        }
        return show;
    }
}
