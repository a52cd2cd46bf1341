/*
 * Splash screen that runs startup work as numbered steps and then opens MainActivity. Each runStep
 * call performs the task for its step number, and a step of 100 or more opens MainActivity once
 * splashDelay has passed since onCreate. A launch with from=skin only preloads an interstitial and
 * plays the applied-skin animation. Other launches set up ads from the remote config, play the
 * animation, request native ads, start the alarm scheduler and restore the default whitelist once.
 * finish() releases the handler and may show a loaded interstitial.
 */
package com.ralrobex.boost.cacheclear;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.UserActionPrefs;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.InterstitialAdManager;
import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.ralrobex.boost.cacheclear.notifier.AlarmScheduler;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.google.android.gms.ads.MobileAds;

import util.NetworkUtils;
import util.PermissionUtil;
import util.SdkVersion;

public class SplashActivity extends BaseTitlebarActivity {

    public static final String TAG3 = SplashActivity.class.getSimpleName();
    int pendingSteps;
    /**
     * Created on the main thread along with the activity, so posted runnables run on the UI
     * thread; finish clears it and sets it to null.
     */
    Handler handler = new Handler();
    private Runnable initRunnable = new SplashProgressRunnable(this);
    private long startTime;
    /**
     * Minimum time in ms after onCreate before a step of 100 or more opens MainActivity; onCreate
     * sets it to 2000, 1600 or 1000.
     */
    private long splashDelay;

    private AdConfig adConfig;
    /**
     * 5 on the first splash after the application was created, otherwise 10; set in onCreate.
     */
    int totalSteps;
    /**
     * Value of the from extra; it may become null, which the TextUtils.isEmpty checks treat as
     * empty.
     */
    private String fromSource = "";

    void runStep(int step) {
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("skin")) {
            switch (step) {
                case 10:
                    InterstitialAdManager manager2 = InterstitialAdManager
                            .getInstance(getApplicationContext());
                    if (!manager2.isAdLoaded()) {
                        manager2.loadAd();
                    }
                    break;
                case 20:
                    applySkinTheme();
                    break;
                default:
                    break;
            }
        } else {
            switch (step) {
                case 10:

                    // Ads are enabled only when the Play Store is available. This static also
                    // gates steps 40 and 50.
                    NativeAdManager.enabled = NativeAdManager.isPlayStoreAvailable(getContext());
                    if (NativeAdManager.enabled) {
                        RemoteConfigManager configManager = RemoteConfigManager
                                .getInstance(getApplicationContext());
                        // adConfig is assigned only here, so steps 40 and 50 depend on step 10
                        // having run earlier with ads enabled.
                        adConfig = configManager.getConfig();
                        // The app id from the remote config is appended to the ca-app-pub- prefix.
                        MobileAds.initialize(this, "ca-app-pub-" + adConfig.getAppId());

                        // When offline, the config refresh and interstitial preload are skipped,
                        // but the native ad cache check below still runs.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            configManager.refreshConfig();

                            InterstitialAdManager manager = InterstitialAdManager
                                    .getInstance(getApplicationContext());
                            if (!manager.isAdLoaded() && configManager
                                    .canShowInterstitialConfig(adConfig)) {
                                manager.loadAd();
                            }
                        }
                        logEvent(adConfig.getInterstitialUnitId());
                    }
                    break;
                case 30:
                    applySkinTheme();
                    break;
                case 40:
                    if (NativeAdManager.enabled && "on"
                            .equals(adConfig.getVideoEnabled())) {
                        NativeAdManager2.getInstance(getContext())
                                .requestAds(adConfig.getBannerUnitId(), 5);
                    }
                    break;
                case 50:
                    if (NativeAdManager.enabled && RemoteConfigManager.smartChargeEnabled) {
                        NativeAdFetcher.getInstance(getContext())
                                .fetchAd(adConfig.getNativeUnitId());
                    }
                    break;
                case 60:
                    AlarmScheduler.getInstance(getContext()).start();
                    break;
                case 70:
                    if (!UserActionPrefs.getInstance(getContext())
                            .getBoolean("is_restore_whitelist", false)) {
                        WhitelistManager2.getInstance(getContext()).restoreDefaults();
                        WhitelistManager2.getInstance(getContext()).saveDefaults();
                        UserActionPrefs.getInstance(getContext())
                                .saveBoolean("is_restore_whitelist", true);
                    }
                    break;
                default:
                    break;
            }
        }

        // Steps below 100 never navigate. With a 1000 ms delay, step 100 arriving 800 ms after
        // onCreate does nothing, while the same step at 1200 ms opens MainActivity.
        if (step >= 100 && System.currentTimeMillis() - startTime >= splashDelay) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the applied title and the check icon, then runs one scale_out animation on both views.
     * fillAfter holds them at the final frame, and SplashAnimationListener receives both views.
     */
    private void applySkinTheme() {
        final TextView title = (TextView) findViewById(R.id.splash_ad_title);
        title.setText(getString(R.string.ad_applied).toUpperCase());
        final ImageView image = (ImageView) findViewById(R.id.splash_icon);
        image.setImageResource(R.drawable.ic_check_circle);

        Animation animationZoom = AnimationUtils.loadAnimation(getContext(),
                R.anim.scale_out);

        animationZoom.setFillAfter(true);
        animationZoom.setAnimationListener(new SplashAnimationListener(this, image, title));

        image.startAnimation(animationZoom);
        title.startAnimation(animationZoom);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * Asks NativeAdManager to clear its cache if needed, and fetches ads for the given unit id
     * only when that call returns true. Anything thrown is printed.
     */
    public void logEvent(String eventId) {
        try {
            NativeAdManager client = NativeAdManager.getInstance(this);
            boolean clear = client.clearCacheIfNeeded();
            if (clear) {
                client.fetchAds(eventId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 释放资源

        if (handler != null) {
            // Drops every queued callback and message so no further step runs, then sets the field
            // to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // An interstitial is shown only below API 23 or when the external storage write permission
        // is granted.
        if (Build.VERSION.SDK_INT < 23 || PermissionUtil
                .isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // 显示插图广告
            if (!TextUtils.isEmpty(fromSource) && fromSource.equals("skin")) {
                InterstitialAdManager adManager = InterstitialAdManager
                        .getInstance(getApplicationContext());
                if (adManager.isAdLoaded()) {
                    adManager.getInterstitial().show();
                }
            } else {
                // Outside skin mode, the ad also requires the remote config's reward flag to be
                // "on". equals is called on that value, so it must not be null.
                if (RemoteConfigManager.getInstance(getApplicationContext()).getConfig
                        ().getRewardEnabled
                        ().equals("on")) {
                    InterstitialAdManager adManager = InterstitialAdManager
                            .getInstance(
                                    getApplicationContext());
                    if (adManager.isAdLoaded()) {
                        adManager.getInterstitial().show();
                        SettingPrefs prefs = SettingPrefs.getInstance(
                                getApplicationContext());
                        int count = prefs.getInt(
                                "interstital_show_count", 0);
                        // The time is stored only on the first show, while the count is still 0.
                        // For example, after the third show the count is 3 and the time is still
                        // that of the first show.
                        if (count == 0) {
                            prefs.setLong(
                                    "interstital_show_time",
                                    System.currentTimeMillis());
                        }
                        count++;
                        prefs.setInt("interstital_show_count", count);
                    }
                }
            }
        }
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        // Status bar tinting is enabled from KitKat (API 19) onward.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        SdkVersion.init(getContext());

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent.
            fromSource = intent.getStringExtra("from");
        }

        if (handler != null) {
            // post queues the runnable to run after onCreate returns, so startTime below is
            // already set when it runs.
            handler.post(initRunnable);
        }

        startTime = System.currentTimeMillis();
        // appCreated is true only for the first splash after MyApp.onCreate. Clearing it gives
        // that launch 2000 ms and 5 steps; later launches get 1600 ms for skin or 1000 ms
        // otherwise, with 10 steps.
        if (MyApp.appCreated) {
            MyApp.appCreated = false;
            splashDelay = 2000;
            totalSteps = 5;
        } else {
            if (!TextUtils.isEmpty(fromSource) && fromSource.equals("skin")) {
                splashDelay = 1600;
            } else {
                splashDelay = 1000;
            }
            totalSteps = 10;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot close the splash; other keys return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
