/*
 * Runs the app lock list screen. onCreate takes the shared page cache and a lock database, turns
 * protection on the first time the screen opens, and starts PrivacyService whenever protection is
 * enabled. initViews shows a progress spinner and hands an AppListLoadCallback to the page cache;
 * hideProgress is the counterpart that hides the spinner. Each onResume fades the list header,
 * posts an overlay task and, when ads are allowed, fills the ad slot from a chain of native ad
 * sources. applySkinTheme attaches a window overlay at most once, and onDestroy releases both the
 * ad view and the overlay.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ViewUtil;
import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.boost.overlay.OverlayParams;
import com.ralrobex.boost.cacheclear.cache.CacheController;
import com.ralrobex.boost.cacheclear.cache.PageCache;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.db.AppLockDao;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.List;

import util.AdUtil;

public class AppListActivity extends BaseTitleFragmentActivity {
    /**
     * Bound in initViews. fadeInView reads its header count, so it must be set before the first
     * onResume.
     */
    PinnedHeaderListView listView;
    AppLockAdapter adapter;
    /**
     * Shared instance from PageCache.getInstance. Its callback is replaced in initViews, so loaded
     * results are delivered to the callback that holds this activity.
     */
    private CacheController pageCache;
    AppLockDao database;
    List<String> lockedPackages;
    /**
     * At most one live ad view: initTitlebar destroys the previous one before inflating a
     * replacement, and onDestroy destroys it and nulls it.
     */
    private UnifiedNativeAdView adView;
    private RelativeLayout adContainer;
    View headerView;
    /**
     * Non-null only while the view is attached through the window manager. It is reset to null
     * after removal or a failed attach, so onDestroy never removes it twice and applySkinTheme can
     * retry.
     */
    RelativeLayout overlayLayout;
    public static AppInfo appMonitor = null;
    /**
     * While true, fadeInView starts no new animation; nothing in this class sets it.
     */
    boolean animationRunning = false;

    /**
     * Fades the given header view with header_animation and hands it to a
     * RemoveHeaderAnimationListener built with this activity. It does nothing when the activity is
     * finishing or the list has no header views, so a header that is already gone is not animated
     * again.
     */
    private void fadeInView(final View view) {
        if (this.isFinishing() || this.listView.getHeaderViewsCount() < 1) {
            return;
        }
        if (!this.animationRunning) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.header_animation);
            anim.setAnimationListener(new RemoveHeaderAnimationListener(this,
                    view));
            view.startAnimation(anim);
        }
    }

    private void initViews() {
        // The spinner is shown before the load callback is installed. It stays visible until
        // hideProgress runs.
        showProgress();
        listView = (PinnedHeaderListView) findViewById(R.id.list);
        // pageCache must already be assigned (onCreate does this first); otherwise this line
        // throws a NullPointerException.
        pageCache.setCallback(new AppListLoadCallback(this));

    }

    /**
     * Styles the inflated overlay: texts and colours from ThemeLoader, and backgrounds through
     * ViewUtil. overlayLayout must be non-null. Every lookup is inside one catch of Throwable, so
     * a missing id or failed cast silently skips the remaining styling instead of crashing.
     */
    private void applyTheme() {
        try {
            // The caption, the status text and the circle background are looked up inside the
            // power layout. The lines after it search the whole overlay.
            View powerLayout = overlayLayout.findViewById(R.id.app_lock_power_layout);
            TextView powerText = (TextView) powerLayout.findViewById(R.id.cube_textview);
            powerText.setText(R.string.protection);
            TextView statusText = (TextView) powerLayout.findViewById(R.id.app_lock_power_status);
            statusText.setText(R.string.status_not_run);
            ViewUtil.setBackground(powerLayout, ThemeLoader.getInstance().getDrawable(R.drawable.unlock_cube_circle));

            ((TextView) overlayLayout.findViewById(R.id.toolbar_title)).setTextColor(ThemeLoader.getInstance().getColor(R.color.common_title_font_color));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_power_swich)).setTextColor(ThemeLoader.getInstance().getColor(R.color.app_lock_hint_color));
            ((TextView) overlayLayout.findViewById(R.id.app_list_open_button)).setTextColor(ThemeLoader.getInstance().getColor(R.color.app_lock_hint_color));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_protect_state_text)).setTextColor(ThemeLoader.getInstance().getColor(R.color.common_title_text_color));

            // The power switch and the status arrow get the same unlock_power_switch drawable.
            ViewUtil.setBackground(overlayLayout.findViewById(R.id.app_lock_power_switch), ThemeLoader.getInstance().getDrawable(R.drawable.unlock_power_switch));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_power_status)).setTextColor(ThemeLoader.getInstance().getColor(R.color.common_title_text_color));
            ViewUtil.setBackground(overlayLayout.findViewById(R.id.status_arrow), ThemeLoader.getInstance().getDrawable(R.drawable.unlock_power_switch));
            ((IconicsTextView) overlayLayout.findViewById(R.id.app_lock_ad_guide_btn)).setTextColor(ThemeLoader.getInstance().getColor(R.color.app_lock_ad_guide_btn));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_use_setting_tv)).setTextColor(ThemeLoader.getInstance().getColor(R.color.common_white));
            ((TextView) overlayLayout.findViewById(R.id.cube_textview)).setTextColor(ThemeLoader.getInstance().getColor(R.color.common_content_tips_text_color));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_protect_state)).setTextColor(ThemeLoader.getInstance().getColor(R.color.app_lock_desc_color));
            ((TextView) overlayLayout.findViewById(R.id.app_lock_use_setting_desc)).setTextColor(ThemeLoader.getInstance().getColor(R.color.app_lock_desc_color));
        } catch (Throwable e) {
        }
    }

    private void showProgress() {
        findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    /**
     * 展示广告
     *
     * @param adView
     * @param force
     */
    public void showAd(View adView, boolean force) {
        // Does nothing if the ad slot is missing or adView is null; the parameter shadows the
        // adView field. The view is first detached from any old parent, because addView throws
        // IllegalStateException for a view that already has one. force only picks VISIBLE or GONE:
        // the ad is still added and the app_lock_ad event is still logged when hidden.
        adContainer = (RelativeLayout) findViewById(R.id.app_lock_list_ad_unit);
        if (adContainer != null && adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            if (force) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
            adContainer.removeAllViews();
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            StatsReporter.logEvent(getApplicationContext(), "app_lock_ad");
        }
    }

    //展示广告
    public void initTitlebar() {
        // Picks the first non-null ad in this order: the next ad from NativeAdManager for the
        // interstitial unit, a fresh NativeAdManager2 request for the banner unit,
        // NativeAdManager2's current ad, then NativeAdManager's current ad. If all four are null,
        // the ad slot is hidden.
        IconicsTextView adIcon = null;
        Context mContext = getContext().getApplicationContext();
        NativeAdWrapper adWrapper = null;
        //获取广告配置
        AdConfig adConfig = RemoteConfigManager.getInstance(mContext).getConfig();
        adWrapper = NativeAdManager.getInstance(mContext).getNextAd(adConfig.getInterstitialUnitId());
        if (adWrapper == null) {
            // 先请求
            adWrapper = NativeAdManager2.getInstance(mContext).requestAd(adConfig.getBannerUnitId());
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager2.getInstance(mContext).getCurrent();
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(mContext).getCurrent();
        }
        if (adWrapper != null) {
            UnifiedNativeAd ad = adWrapper.getAd();
            // The previous native ad view is destroyed before being replaced, so only one stays
            // bound.
            if (adView != null) {
                adView.destroy();
            }
            // Inflated without a parent; showAd attaches it to the slot with match-parent width
            // and wrap-content height.
            adView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(
                    R.layout.ad_unified, null);
            adIcon = (IconicsTextView) adView.findViewById(R.id.ad_info);
            NativeAdManager.getInstance(mContext).bindNativeAdSimple(mContext, ad, adView, false);
            showAd(adView, true);
        } else {
            findViewById(R.id.app_lock_list_ad_unit).setVisibility(View.GONE);
        }
        // adIcon is set only on the branch that bound an ad, so the white tint applies only then.
        if (adIcon != null) {
            //设为白色
            adIcon.setTextColor(ThemeLoader.getInstance().getColor(R.color.common_white));
        }
    }

    /**
     * Inflates and attaches the overlay only when none is attached yet, so repeated calls do
     * nothing while it is showing. The layout is inflated from the application context with a
     * literal id. It gets a click listener and is added to the window with OverlayParams.create().
     * Any exception resets overlayLayout to null, so onDestroy does not try to remove a view that
     * was never added.
     */
    public void applySkinTheme() {
        try {
            if (overlayLayout == null && this != null && !isFinishing() && getWindowManager() != null) {
                overlayLayout = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(2130903140, null);
                applyTheme();
                OverlayClickListener overlayClickListener = new OverlayClickListener(this);
                overlayLayout.setOnClickListener(overlayClickListener);
                getWindowManager().addView(overlayLayout, OverlayParams.create());
            }
        } catch (Exception e) {
            overlayLayout = null;
        }
    }

    /**
     * Posts an OverlayShowTask 500 ms later on a Handler bound to the calling thread's Looper. It
     * only posts when applySkinTheme has already created the overlay, and each call posts a new
     * task.
     */
    public void scheduleOverlay() {
        if (overlayLayout != null) {
            Handler handler = new Handler();
            handler.postDelayed(new OverlayShowTask(this), 500L);
        }
    }

    /**
     * The title bar hides its ad and action items and shows a settings menu icon. pageCache is
     * fetched before initViews because initViews installs its callback on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_list);
        setTitle(getString(R.string.app_lock_table_title));
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuText("{SW_ICON_QUICK_SETTINGS}");
        titlebarView.setMenuVisible(true);

        pageCache = PageCache.getInstance(
                getApplicationContext());

        database = new AppLockDao(getApplicationContext());
        this.lockedPackages = new ArrayList<String>();
        initViews();
        AppConfig appConfig = AppConfig.getInstance(getApplicationContext());
        // First opening: isSetOpen is false, so the setting is marked as set, the lock is switched
        // on, and the static PrivacyService flag is raised. Later openings leave the saved choice
        // as it is.
        if (!appConfig.isSetOpen()) {
            appConfig.setSetOpen(true);
            appConfig.setOpen(true);
            PrivacyService.isProtectionEnabled = true;

        }
        // Whenever the static flag is true, PrivacyService is started. On Android O or later, a
        // running AutoBoostService is also turned off through MyApp.toggleBoostService. For
        // example, a device on API 26 with the boost service running gets that service stopped
        // when this screen opens.
        if (PrivacyService.isProtectionEnabled) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), PrivacyService.class);
            startService(intent);
            if (AutoBoostService.running && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApp.toggleBoostService(getContext(), false);
            }
        }
        StatsReporter.logEvent(getContext(), "app_lock");
    }

    /**
     * Releases the ad view's children and native resources, then removes the overlay from the
     * window manager. Each field is nulled so a later call cannot act on it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
        if (overlayLayout != null) {
            getWindowManager().removeView(overlayLayout);
            overlayLayout = null;
        }
    }

    /**
     * Runs on every return to the screen: header fade first, then the delayed overlay, then the
     * ad, which is loaded only when AdUtil reports ads are enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            fadeInView(headerView);
        }
        scheduleOverlay();
        if (AdUtil.isAdEnabled(getContext())) {
            initTitlebar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The menu made visible in onCreate opens LockSettingActivity on top of this screen.
     */
    @Override
    public void onTitlebarViewMenuClick(View titleBarMenuView) {
        Intent intent = new Intent(this, LockSettingActivity.class);
        startActivity(intent);
    }

}
