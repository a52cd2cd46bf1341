/*
 * Lists captured notifications, lets the user open or swipe away each one, plays a slide-out
 * animation over every row when the title is tapped, and can swap the list for a result panel.
 * onCreate builds an ActivityMessageHandler first and then registers with NotificationDataManager;
 * that manager's add and remove callbacks become handler messages rather than direct view changes.
 * Notifications load on a LoadNotificationsThread. Native, banner and interstitial ads fill the ad
 * area, the result panel and the exit, and each resume checks that notification-listener access is
 * still granted.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.AppUtils;
import base.util.activity.launcher.ActivityLauncher;
import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.InterstitialAdManager;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.SettingPrefs;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.result.SimpleResultView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;
import util.ui.UiUtils;

import java.util.ArrayList;

public class NotificationListActivity extends BaseTitleFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NotificationChangeListener {
    /**
     * Static handle to the running screen, set in applySkinTheme and cleared in onDestroy.
     */
    public static Activity activityInstance;
    InterstitialAd interstitialAd;
    /**
     * Set when the slide-out animation starts, so further title taps cannot restart it while it
     * runs.
     */
    boolean layoutAnimating = false;
    boolean animPlayed = false;
    /**
     * When true, finish() skips the interstitial ad.
     */
    boolean suppressAd = false;
    TextView actionText;
    NotificationAdapter adapter;
    /**
     * onItemClick indexes this list by row position, so its order must match the adapter's rows.
     */
    ArrayList<NotificationBean> notifications = new ArrayList();
    private RelativeLayout adContainer;
    private SwipeDismissTouchListener touchListener;
    private SimpleResultView resultView;
    private UnifiedNativeAdView nativeAdView;
    ActivityMessageHandler handler;
    ListView listView;
    /**
     * Value of the "from" extra, 0 when absent; a value of 1 stops the jump back to MainActivity
     * on exit.
     */
    private int fromSource;
    private AdView adView;

    /**
     * Hides the ad area, the empty view, the action title and the list, then shows the result
     * panel; a size of zero gives a plain title, while any other size gives a formatted amount in
     * the theme colour.
     */
    void showResult(long totalCleanSize) {
        if (this.adContainer != null) {
            this.adContainer.setVisibility(View.GONE);
        }
        this.listView.getEmptyView().setVisibility(View.GONE);
        this.actionText.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        if (totalCleanSize == 0) {
            String cleanRes = getString(R.string.result_notification_activity_title);
            // The panel is looked up once and cached in resultView, and later calls reuse it.
            if (this.resultView == null) {
                this.resultView = (SimpleResultView) findViewById(R.id.result_view);
                if (this.resultView != null) {
                    this.resultView.setResultType("notification");
                    this.resultView.bindViews();
                }
            }
            this.resultView.setCompeleteResult(cleanRes, getString(R.string.notification_center_title));
            this.resultView.showAnimResult(cleanRes, getString(R.string.notification_center_title));
            this.resultView.setVisibility(View.VISIBLE);
            this.resultView.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
            return;
        }
        // Example: if formatSize returns "1.2 MB", it is wrapped as <font color=…>1.2 MB</font>
        // and passed as the format argument of the completion string, which Html.fromHtml then
        // styles.
        String releaseCache = FileSizeFormatter.formatSize(totalCleanSize);
        String text = getString(R.string.result_notification_activity_content_complete,
                String.format("<font color=" + ThemeLoader.getInstance().getColor(R.color.theme_main_color) + ">%1$s</font>", releaseCache));
        if (this.resultView == null) {
            this.resultView = (SimpleResultView) findViewById(R.id.result_view);
            if (this.resultView != null) {
                this.resultView.bindViews();
            }
        }
        this.resultView.setCompeleteResult(getString(R.string.result_notification_activity_title_1), Html.fromHtml(text));
        // The animated line gets the plain text of the same HTML, so the colour applies only to
        // the completion text.
        this.resultView.showAnimResult(getString(R.string.result_notification_activity_title_1), Html.fromHtml(text).toString());
        this.resultView.setVisibility(View.VISIBLE);
        this.resultView.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
    }

    /**
     * Records the launch source, publishes activityInstance and starts the background loader;
     * onCreate calls it after initViews, so the list and adapter already exist when loading
     * begins.
     */
    private void applySkinTheme() {
        if (getIntent() != null) {
            this.fromSource = getIntent().getIntExtra("from", 0);
        }
        activityInstance = this;
        Thread loadNotificationsThread = new LoadNotificationsThread(this);
        loadNotificationsThread.start();
    }

    private void initViews() {
        setTitle(getString(R.string.notification_titlebar_title));
        IconicsTextView iconic_setting = (IconicsTextView) findViewById(R.id.iconic_setting);
        iconic_setting.setText("{SW_ICON_QUICK_SETTINGS}");
        iconic_setting.setOnClickListener(this);
        this.titlebarView.setAdVisible(false);
        this.titlebarView.setActionVisible(false);
        this.titlebarView.setMenuVisible(true);
        this.listView = (ListView) findViewById(R.id.article_list);
        this.adapter = new NotificationAdapter(this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        UiUtils.addCommonEmptyView(this.getActivityContext(), this.listView, this.getActivityContext().getString(R.string.notification_empty_desc));
        this.actionText = (TextView) findViewById(R.id.title);
        this.actionText.setOnClickListener(this);
        // From this point, add and remove callbacks can arrive, which is why onCreate creates the
        // handler before calling initViews.
        NotificationDataManager.getInstance(getApplicationContext()).addListener(this);
        this.touchListener = new SwipeDismissTouchListener(this.listView, new NotificationListCallback(this));
        this.listView.setOnTouchListener(this.touchListener);
        this.adView = (AdView) findViewById(R.id.adView);
    }

    /**
     * Keeps the NotificationHelper notification in step with the list: while entries exist, it is
     * posted with recentPackages and the current count; with none, it is cancelled by passing
     * 1000.
     */
    final void updateBadge() {
        if (this.notifications.size() > 0) {
            NotificationHelper.showNotification(getApplicationContext(),
                    NotificationDataManager.getInstance(getApplicationContext()).recentPackages, this.notifications.size());
        } else {
            NotificationHelper.cancelNotification(getApplicationContext(), 1000);
        }
    }

    /**
     * Builds the slide-out effect: each row fades from opaque to transparent while moving right by
     * one parent width (type 2 is RELATIVE_TO_PARENT, with x going from 0 to 1.0), both over 500
     * ms with deceleration.
     */
    private LayoutAnimationController createListAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(500L);
        set.addAnimation(fade);
        TranslateAnimation translate = new TranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f);
        translate.setDuration(500L);
        set.addAnimation(translate);
        set.setInterpolator(new DecelerateInterpolator());
        // A delay of 0 starts all rows together instead of staggering them.
        LayoutAnimationController animationController = new LayoutAnimationController(set, 0.0f);
        set.setAnimationListener(new NotificationAnimationListener(this));
        return animationController;
    }

    /**
     * Moves the given ad view into ad_layout and replaces its previous content; isAnimate set to
     * true shows the container, and false keeps it gone. If the container or the view is missing,
     * nothing happens, including the stats report.
     */
    public void showAd(View adView, boolean isAnimate) {
        this.adContainer = (RelativeLayout) findViewById(R.id.ad_layout);
        if (this.adContainer != null && adView != null) {
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            ViewGroup container = (ViewGroup) adView.getParent();
            if (container != null) {
                container.removeView(adView);
            }
            if (isAnimate) {
                this.adContainer.setVisibility(View.VISIBLE);
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
            this.adContainer.removeAllViews();
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.adContainer.addView(adView, -1, -2);
            StatsReporter.report(getApplicationContext(), "notification_ad");
        }
    }

    @Override
    public void onNotificationAdded(NotificationBean notification) {
        // Only code 5 is queued, without the added bean, so the list work is left to
        // ActivityMessageHandler instead of running on the caller's thread.
        Message message = this.handler.obtainMessage();
        message.what = 5;
        this.handler.sendMessage(message);
    }

    @Override
    public void onNotificationRemoved(NotificationBean notification) {
        Message msg = this.handler.obtainMessage();
        msg.what = 4;
        // Unlike additions, a removal carries the removed bean in obj under code 4.
        msg.obj = notification;
        this.handler.sendMessage(msg);
    }

    public void finish() {
        super.finish();
        // Runs after the screen is closed: when a result panel is showing and suppressAd is false,
        // a loaded interstitial is shown if remote config and prefs allow; if none is loaded and
        // none is loading, only a load is started, for a later exit.
        if (!this.suppressAd && this.resultView != null && this.resultView.getVisibility() == View.VISIBLE) {
            SettingPrefs localPrefsUtil = SettingPrefs.getInstance(getApplicationContext());
            boolean showSettingInterstitialAd = RemoteConfigManager.getInstance(getActivityContext()).canShowInterstitialPrefs(localPrefsUtil);
            if (showSettingInterstitialAd) {
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance(getApplicationContext());
                if (interstitialAdManager.isAdLoaded()) {
                    interstitialAdManager.getInterstitial().show();
                    // Example: with a stored count of 0, the current time is saved under
                    // interstital_show_time and the count becomes 1; a stored count of 3 just
                    // becomes 4.
                    int count = localPrefsUtil.getInt("interstital_show_count", 0);
                    if (count == 0) {
                        localPrefsUtil.setLong("interstital_show_time", System.currentTimeMillis());
                    }
                    localPrefsUtil.setInt("interstital_show_count", count + 1);
                    interstitialAdManager.showCount = count + 1;
                } else if (!interstitialAdManager.isLoading()) {
                    interstitialAdManager.loadAd();
                }
            }
        }
    }

    public void initTitlebar() {
        IconicsTextView adLabel = null;
        Context appContext = getActivityContext().getApplicationContext();
        AdConfig config = RemoteConfigManager.getInstance(appContext).getConfig();
        // Tries four ad sources in order and keeps the first non-null one: a NativeAdManager2
        // request for the banner unit, the next NativeAdManager ad for the interstitial unit, then
        // the current ad of each manager.
        NativeAdWrapper adWrapper = NativeAdManager2.getInstance(appContext).requestAd(config.getBannerUnitId());
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(appContext).getNextAd(config.getInterstitialUnitId());
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager2.getInstance(appContext).getCurrent();
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(appContext).getCurrent();
        }
        if (adWrapper != null) {
            UnifiedNativeAd nativeAd = adWrapper.getAd();
            // Destroys the previous native ad view before inflating a new one, because this runs
            // on every resume without a visible result panel.
            if (this.nativeAdView != null) {
                this.nativeAdView.destroy();
            }
            this.nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.card_ad_titlebar_normal_item, null);
            adLabel = (IconicsTextView) this.nativeAdView.findViewById(R.id.admob_ad_label);
            NativeAdManager.getInstance(appContext).bindNativeAdSimple(appContext, nativeAd, this.nativeAdView, false);
            showAd(this.nativeAdView, true);
        } else {
            // With no ad at all, the ad area is hidden and adLabel stays null, so the colour step
            // is skipped.
            View adContainer = findViewById(R.id.ad_layout);
            adContainer.setVisibility(View.GONE);
        }
        if (adLabel != null) {
            adLabel.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_main_color));
        }
    }

    @Override
    public void onBackPressed() {
        // Unless the screen was launched with from == 1, MainActivity is opened on tab 1 before
        // the normal back handling closes this screen.
        if (this.fromSource != 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 1);
            ActivityLauncher.start(getActivityContext(), MainActivity.class, bundle);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconic_setting:
                startActivity(new Intent(this, AppSettingActivity.class));
                return;
            case R.id.title:
                // Ignored while the list is empty or an animation is already running; animPlayed
                // is reset for the new run.
                if (this.notifications != null && this.notifications.size() != 0 && !this.layoutAnimating) {
                    this.layoutAnimating = true;
                    this.animPlayed = false;
                    this.listView.setLayoutAnimation(createListAnimation());
                    this.listView.startLayoutAnimation();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        // Must exist before initViews registers the data listener, because that listener's
        // callbacks post through it.
        this.handler = new ActivityMessageHandler(this);
        this.handler.sendEmptyMessage(6);
        initViews();
        applySkinTheme();
        StatsReporter.report(this.getActivityContext(), "notification_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the NotificationDataManager singleton so that it stops calling this
        // destroyed screen.
        NotificationDataManager.getInstance(getApplicationContext()).removeListener(this);
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        // Cleared so that the static field does not keep the destroyed activity reachable.
        activityInstance = null;
        if (this.resultView != null) {
            this.resultView.releaseAds();
            this.resultView = null;
        }
        if (this.nativeAdView != null) {
            this.nativeAdView.removeAllViews();
            this.nativeAdView.destroy();
            this.nativeAdView = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        NotificationBean notification = this.notifications.get(which);
        if (notification != null) {
            // For an installed package, its stored content intent is fired, or the app is launched
            // if there is none; a cancelled intent is silently ignored.
            if (AppUtils.isPackageInstalled(this.getActivityContext(), notification.getPkg())) {
                PendingIntent contentIntent = notification.getContentIntent();
                if (contentIntent != null) {
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                    }
                } else {
                    AppUtils.startApp(getApplicationContext(), notification.getPkg());
                }
            }
            // These steps also run for uninstalled packages, so tapping a stale entry just drops
            // it, and the badge is then recomputed from the list.
            NotificationDataManager.getInstance(getApplicationContext()).removeNotification(notification);
            this.adapter.notifyDataSetChanged();
            NotificationDataManager.getInstance(getApplicationContext()).deleteFromStorage(notification);
            updateBadge();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Refreshes the launch source so that back navigation follows the latest launch.
            this.fromSource = intent.getIntExtra("from", 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without notification-listener access, NotificationMonitor receives nothing, so the user
        // is sent to GuideActivity and this screen closes.
        if (!AppUtils.isNotificationListenerEnabled(getApplicationContext())) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
        if (this.resultView != null) {
            this.resultView.resumeAd();
        }
        if (this.adapter != null) {
            // Refreshes the rows on every return, which picks up changes made while the screen was
            // paused.
            this.adapter.notifyDataSetChanged();
        }
        if (this.adView != null) {
            this.adView.resume();
        }
        // A visible result panel refreshes its own ad; otherwise, the title-bar native ad is
        // reloaded.
        if (this.resultView != null && this.resultView.getVisibility() == View.VISIBLE) {
            this.resultView.refreshAd();
        } else {
            initTitlebar();
        }
    }

    @Override
    public void onTitlebarViewBackClick(View v) {
        // Does the same MainActivity hand-off as onBackPressed, then calls finish(), which may
        // show an interstitial.
        if (this.fromSource != 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 1);
            ActivityLauncher.start(getActivityContext(), MainActivity.class, bundle);
        }
        finish();
    }
}
