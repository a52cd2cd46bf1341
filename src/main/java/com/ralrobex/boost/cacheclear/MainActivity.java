/*
 * Runs the main screen: a tabbed view pager with a side drawer, a bottom banner area, a floating
 * promo button, and dialogs for update prompts, rating requests and an exit screen that carries a
 * native ad. onCreate builds the views, then the promo button, pins a launcher shortcut, checks
 * the remote config for an update prompt and starts RecycleService; onStart preloads an
 * interstitial and onResume checks the rating reminder. The back key steps through drawer, first
 * page, promo overlay and then either the exit-ad dialog or a press-twice-to-exit toast. The ad
 * managers are shared singletons: the activity becomes their listener when an exit-ad reload is
 * due, and finish() clears those listeners, destroys the ad views and cancels the delayed task.
 */
package com.ralrobex.boost.cacheclear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.android.view.HomeSlidingTabLayout;
import base.android.view.SwiftCleaner.Icon;
import base.util.AppSettings;
import base.util.AppUtils;
import base.util.UserActionPrefs;
import base.util.stats.StatsReporter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.applock.AppLockGuideActivity;
import com.ralrobex.boost.cacheclear.applock.LockSplashActivity;
import com.ralrobex.boost.cacheclear.model.ConfigStub;
import com.ralrobex.boost.cacheclear.model.IndexHolder;
import com.ralrobex.boost.cacheclear.home.HomeTitleHelper;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.ralrobex.boost.cacheclear.recycle.RecycleService;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.InterstitialAdManager;
import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;
import com.manager.event.ScanEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import uk.co.zennevan.ratetheapp.RateTheApp;

import util.PackageUtil;
import util.RuntimeCheck;
import util.SdkVersion;
import util.ShortcutHelper;
import util.ui.UiUtils;

/**
 * Acts as its own click listener, native-ad callback and rating-star listener, so every view, ad
 * manager and rating widget wired here reports back into this one instance.
 */
public class MainActivity extends RequestPerimissionFragmentActivity implements
        View.OnClickListener, NativeAdCallback, RateTheApp.OnUserSelectedRatingListener {

    private static final String logTag2 = MainActivity.class.getSimpleName();
    /**
     * Public static flag set to true at the end of finish(); this class never resets it.
     */
    public static boolean exitFinished = false;
    /**
     * Public static gate that onActivityResult checks before it shows an interstitial for request
     * code 1.
     */
    public static boolean interstitialPending = false;
    private MainPagerAdapter pagerAdapter;
    private DrawerLayout drawerLayout;
    /**
     * Set back to true when the exit dialog is closed with its close button and again in finish().
     */
    public boolean exitEnabled = true;
    /**
     * Holds the previously selected page; selectTab passes it to HomeTitleHelper before
     * overwriting it.
     */
    private int currentTab = 0;
    /**
     * Posted 5 seconds after initViews and removed from the handler in finish(), so it cannot run
     * on a finished activity.
     */
    Runnable delayedTask = new AnimationRunnable(this);
    Handler handler = new MessageHandler(this);
    private UnifiedNativeAdView nativeAdView;
    Dialog exitDialog;
    private String exitMessage;
    private AdView bannerAdView;
    private RelativeLayout bannerLayout;
    private HomeSlidingTabLayout tabLayout2;
    private LinearLayout tabContainer;
    ImageView fabImage;
    private LinearLayout fabLayout;
    private RelativeLayout adContainer, promoLayout;
    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first back press
     * with no exit ad always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Set by onKeyDown before prepareExitAd runs and chooses which string labels the exit button.
     */
    boolean exitPressed = false;
    /**
     * True when the exit ad came from NativeAdManager2 rather than NativeAdManager; it decides
     * which manager gets this activity as listener and which one onAdOpened clears again.
     */
    boolean usingFallbackAd = false;
    private boolean adCancelled = false;
    /**
     * Latest star value reported by the rating widget through onRatingChanged.
     */
    public float rating = 0;
    MaterialDialog rateDialog;

    /**
     * Reads the saved toolbox layout flag; when nothing is stored, the current orientation decides
     * it, so portrait defaults to list layout. onTitlebarViewMenuClick flips this same key.
     */
    public static boolean isListLayout(Context context) {
        return AppSettings.getBoolean(context, "is_toolbox_list_layout", AppSettings.isPortrait(context));
    }

    /**
     * Order matters: HomeTitleHelper receives both the new position and the old currentTab, so
     * currentTab may only be updated after that call. Two EventBus posts announce the new page
     * index and a ConfigStub, and the action menu is hidden (8 is View.GONE).
     */
    final void selectTab(int position) {
        updateTabUi(position);
        EventBus.getDefault().post(new IndexHolder(position));
        HomeTitleHelper.setupTitleBar(this.tabLayout2, position, this.currentTab, this);
        this.currentTab = position;
        EventBus.getDefault().post(new ConfigStub());
        setActionMenuVisibility(8);
    }

    /**
     * Requires tabLayout2 and viewPager to be assigned already; initViews calls it only after the
     * pager has its adapter, so the tabs can be built from the adapter's pages.
     */
    @Override
    protected void setupTabs() {
        if (this.tabLayout2 != null) {
            this.tabLayout2.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
            this.tabLayout2.setDistributeEvenly(true);
            this.tabLayout2.setViewPager(this.viewPager);
        }
    }

    /**
     * Shows an update dialog only when every gate passes: the activity is not finishing, the
     * config test flag is exactly "on", the config channel is a higher version than the installed
     * one, and the target package is either this app or not installed. For example, channel "120"
     * with installed version 118 continues, while channel "118" stops here.
     */
    private void checkUpdate() {
        if (!isFinishing()) {
            AdConfig config = RemoteConfigManager.getInstance(getContext()).getConfig();
            String isTest = config.getTestEnabled();
            if (!TextUtils.isEmpty(isTest) && isTest.equals("on")) {
                int version = PackageUtil.getVersionCode(getContext(), "com.ralrobex.boost.cacheclear");
                // Continues only when the config channel, compared as a number, is greater than the
                // installed version code.
                if (RemoteConfigManager.compareVersionCodes(config.getChannel(), "" + version) > 0) {
                    String pkg = config.getTargetPackage();
                    if (!TextUtils.isEmpty(pkg)) {
                        if (pkg.equals("com.ralrobex.boost.cacheclear") || !AppUtils.isPackageInstalled(getContext(), pkg)) {
                            int show_times = 0;
                            // The config value selects the message: "1" to "5" each pick a string
                            // resource, and any other value leaves the layout's default message
                            // text. Only "1" is limited in how often it shows.
                            String force = config.getMinVersion();
                            if (force.equals("1")) {
                                // The display count is stored per channel under "uv_" plus the
                                // channel. With a stored count of 2 the dialog shows and 3 is
                                // written back; on the next call the count is 3 and the method
                                // returns without showing anything.
                                show_times = SettingPrefs.getInstance(getContext()).getInt("uv_" + config.getChannel(), 0);
                                if (show_times >= 3) {
                                    return;
                                }
                            }
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.rate_dialog_layout, null);
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                            TextView title = (TextView) view.findViewById(R.id.rate_title);
                            TextView msg = (TextView) view.findViewById(R.id.rate_message);

                            title.setText(R.string.update_dialog_title);
                            builder.customView(view, false);
                            builder.positiveText(getResources().getString(R.string.update_dialog_title).toUpperCase());
                            builder.positiveColor(getResources().getColor(R.color.accent));
                            builder.negativeText(R.string.dialog_title_ok);
                            if (force.equals("1")) {
                                msg.setText(getString(R.string.archive_update_msg, getString(R.string.auto_boost_title)));
                                SettingPrefs.getInstance(getContext()).setInt("uv_" + config.getChannel(), show_times + 1);
                            } else if (force.equals("2")) {
                                msg.setText(getString(R.string.archive_cloud_update_msg, getString(R.string.auto_boost_title)));
                            } else if (force.equals("3")) {
                                msg.setText(getString(R.string.archive_update_msg, getString(R.string.auto_boost_title)));
                            } else if (force.equals("4")) {
                                msg.setText(getString(R.string.clean_remove_apk, getString(R.string.auto_boost_title)));
                            } else if (force.equals("5")) {
                                msg.setText(getString(R.string.clean_remove_apk_patch, getString(R.string.auto_boost_title)));
                            }
                            // Colors the first occurrence of the app title inside the chosen
                            // message with the accent color. If the title does not appear, indexOf
                            // returns -1 and the plain text is kept.
                            String text = msg.getText().toString();
                            SpannableString ss=new SpannableString(text);
                            String clears = getString(R.string.auto_boost_title);
                            int index = text.indexOf(clears);
                            if(index >= 0) {
                                ForegroundColorSpan span=new ForegroundColorSpan(getResources().getColor(R.color.accent));
                                ss.setSpan(span,index,index + clears.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                msg.setText(ss, TextView.BufferType.SPANNABLE);
                            }

                            builder.callback(new ShareDialogCallback(this, config));
                            // The dialog cannot be cancelled with back or by tapping outside it,
                            // so it closes only through its buttons; the dismiss listener receives
                            // the force value so the dismissal can behave differently for each
                            // message type.
                            builder.cancelable(false);
                            rateDialog = builder.build();
                            rateDialog.setOnDismissListener(new FinishOnDismissListener(this, force));
                            rateDialog.setCanceledOnTouchOutside(false);
                            rateDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Places a launcher shortcut at most once, using UserActionPrefs as the record. Any exception
     * from either branch is swallowed, so a shortcut failure never stops onCreate.
     */
    private void ensureShortcut() {
        try {
            UserActionPrefs prefs = UserActionPrefs.getInstance(getContext());
            // Before Android O, a shortcut is created only if ShortcutHelper finds none and none
            // has been recorded; the app version name is stored with the flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (!ShortcutHelper.hasShortcut(this.getApplicationContext())) {
                    if (!prefs.isShortcutAdded()) {
                        ShortcutHelper.createShortcut(this.getApplicationContext());
                        prefs.setShortcutAdded(true);
                        prefs.setShortcutVersion(PackageUtil.getVersionName(getContext()));
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!prefs.isShortcutAdded()) {
                    // On O and later the default is to create the shortcut. It is skipped only
                    // when a pinned shortcut with id "onekeyboost" already exists or the lookup
                    // throws. A missing ShortcutManager or no pin support still leaves
                    // showShortcut true.
                    boolean showShortcut = true;
                    try {
                        ShortcutManager sm = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
                        if (sm != null) {
                            if (sm.isRequestPinShortcutSupported()) {
                                List<ShortcutInfo> pinShortcuts = sm.getPinnedShortcuts();
                                if (pinShortcuts != null && pinShortcuts.size() > 0) {
                                    showShortcut = true;
                                    for (ShortcutInfo info : pinShortcuts) {
                                        if (info.getId().equals("onekeyboost")) {
                                            showShortcut = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        showShortcut = false;
                    }
                    if (showShortcut) {
                        // The flag is saved before createShortcut runs, so even if the request
                        // fails, no further attempt is made on later launches.
                        prefs.setShortcutAdded(true);
                        ShortcutHelper.createShortcut(this.getApplicationContext());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after initViews in onCreate. The promo button is shown only when RuntimeCheck allows
     * ads and NativeAdManager is enabled; otherwise it is removed from the layout.
     */
    private void initFab() {
        fabLayout = findViewById(R.id.fb_ad_layout);
        fabImage = (ImageView) findViewById(R.id.fb_ad_image);
        fabLayout.setOnClickListener(this);
        if (RuntimeCheck.canShowAds(getContext()) && NativeAdManager.enabled) {
            fabLayout.setVisibility(View.VISIBLE);
        }else{
            fabLayout.setVisibility(View.GONE);
        }
        setActionVisibility(View.VISIBLE);
    }

    /**
     * Builds the pager, tabs, title bar and bottom banner. It runs before initFab, so fabImage is
     * still null when it reaches the lookup near the end of this method.
     */
    private void initViews() {
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        tabContainer = findViewById(R.id.tab_container);
        tabLayout2 = findViewById(R.id.tab_layout2);
        tabLayout2.setIndicatorEnabled(false);
        viewPager = findViewById(R.id.main_pager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit of 3 keeps up to three pages on each side of the current one alive
        // instead of recreating them when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        setupTabs();

        setActionVisibility(View.VISIBLE);
        // The title-bar action menu is visible only on page 1; the icon shows the layout the user
        // would switch to, grid while list mode is on.
        setActionMenuVisibility(viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        setTitlebarIcon(isListLayout(getContext()) ? Icon.SW_ICON_LAYOUT_GRID : Icon.SW_ICON_LAYOUT_LIST);
        bannerLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bannerLayout.setOnClickListener(this);
        bannerLayout.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if(intent != null){
            // The launching intent can open a given page through "tab_index"; a missing extra
            // opens page 0.
            int index = intent.getIntExtra("tab_index", 0);
            viewPager.setCurrentItem(index);
        }

        if (fabImage == null) {
            fabImage = (ImageView) findViewById(R.id.fb_ad_image);
        }
        fabImage.setVisibility(View.VISIBLE);
        scheduleDelayedTask();
    }

    /**
     * Posts the animation runnable to run after 5000 ms. Any Throwable is only printed, so
     * scheduling never breaks view setup.
     */
    private void scheduleDelayedTask() {
        try {
            handler.postDelayed(delayedTask, 5000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the exit-dialog content around a native ad and returns the view, or null when the
     * activity is finishing or no ad exists. In the no-ad case exitDialog is also set to null,
     * which is what onKeyDown uses to choose toast-and-double-press instead of the dialog.
     */
    private View prepareExitAd() {
        if (isFinishing()) return null;
        usingFallbackAd = false;
        View layout = null;
        adCancelled = false;
        if (exitPressed) {
            exitMessage = getResources().getString(R.string.all_my_files);
        } else {
            exitMessage = getResources().getString(R.string.exit_content);
        }
        Context appContext = this.getApplicationContext();

        NativeAdManager manager = NativeAdManager.getInstance(appContext);

        AdConfig config = RemoteConfigManager.getInstance(appContext).getConfig();
        // Ad sources are tried in order: the next ad for the configured interstitial unit, the
        // manager's current ad, then NativeAdManager2's current ad. Only the last source sets
        // usingFallbackAd.
        NativeAdWrapper wrapper = manager.getNextAd(config.getInterstitialUnitId());
        if (wrapper == null) {
            wrapper = manager.getCurrent();
        }
        if (wrapper == null) {
            wrapper = NativeAdManager2.getInstance(appContext).getCurrent();
            if (wrapper != null) {
                usingFallbackAd = true;
            }
        }
        if (wrapper != null) {
            UnifiedNativeAd nativeAd;
            nativeAd = wrapper.getAd();
            // A reload is due only when the config show flag is "on" and more than cacheHours
            // hours have passed since the last recorded ad open ("is_ad_close", saved in
            // onAdOpened). With cacheHours 2 the threshold is 7,200,000 ms; with no saved time the
            // start value 0 makes the gap very large.
            long lastCancelTime = UserActionPrefs.getInstance(appContext).getLong("is_ad_close", 0L);
            boolean needReload = false;
            if ("on".equals(config.getShowEnabled())) {
                if (System.currentTimeMillis() - lastCancelTime > 3600000 * config.getCacheHours()) {
                    needReload = true;
                }
            }
            LayoutInflater mInflater = LayoutInflater.from(appContext);
            layout = mInflater.inflate(R.layout.exit_dialog_layout_admob, null);
            nativeAdView = (UnifiedNativeAdView) layout.findViewById(R.id.native_ad_view);
            layout.findViewById(R.id.close_button).setOnClickListener(this);
            manager.bindNativeAd(appContext, nativeAd, nativeAdView);
            TextView exitButton = (TextView) layout.findViewById(R.id.exit_button);
            // When a reload is due, the activity registers as listener on the manager that
            // supplied the ad. onAdOpened and finish() clear that same listener.
            if (needReload) {
                if (usingFallbackAd) {
                    NativeAdManager2 manager2 = NativeAdManager2.getInstance(appContext);
                    manager2.setListener(this);
                } else {
                    manager.setEventListener(this);
                }
            }
            exitButton.setText(exitMessage);
            exitButton.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
            // The exit button gets its click handler only when no reload is due. When a reload is
            // due, the dialog instead waits for onAdOpened to dismiss it and finish the activity.
            if (!needReload) {
                exitButton.setOnClickListener(new DialogClickListener(this, needReload));
            }
            AlertDialog.Builder alertDialogBuilder;
            // Asks for a translucent dialog theme; if that builder constructor is missing at
            // runtime, it falls back to the default dialog theme.
            try {
                alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Translucent);
            } catch (NoSuchMethodError e) {
                alertDialogBuilder = new AlertDialog.Builder(this);
            }
            exitDialog = alertDialogBuilder.create();
            exitDialog.setOnDismissListener(new AdDismissListener(this, appContext, manager));

            // From Android P on, key events on the dialog go to BackKeyListener; on older versions
            // the dialog handles back itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                exitDialog.setOnKeyListener(new BackKeyListener(this));
            }

            layout = adCancelled ? null : layout;
        } else {
            exitDialog = null;
        }

        return layout;
    }

    /**
     * The stored reminder value has the form "count,startMillis", for example "2,1000". Once more
     * than 3 days (259,200,000 ms) have passed since the start time and the dialog actually shows,
     * "3,now" is written, which starts a new 3-day wait. An empty stored value or a completed
     * rating skips everything.
     */
    protected void checkRateReminder(Activity context) {
        if (context == null || context.isFinishing()) return;
        UserActionPrefs prefs = UserActionPrefs.getInstance(context.getApplicationContext());
        boolean rateDone = prefs.isRateUsDone();
        if (!rateDone) {
            String key = prefs.getRateDialogShown();
            if (!TextUtils.isEmpty(key)) {
                String[] sp1 = key.split(",");
                int times = Integer.parseInt(sp1[0]);
                long timeStart = Long.parseLong(sp1[1]);
                long rateCurrentTime = System.currentTimeMillis();
                long rateDelayTime = 3 * 24 * 3600 * 1000L;
                if (rateCurrentTime - timeStart > rateDelayTime) {
                    if (showRateDialog(context, prefs)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(times + 1).append(",").append(System.currentTimeMillis());
                        prefs.setRateDialogShown(sb.toString());
                    }
                }
            }
        }
    }

    /**
     * Inflates the install-ad layout, binds the wrapper's ad through NativeAdManager, and passes
     * the view to updateView, which shows it in the full-screen promo overlay. A null wrapper does
     * nothing, and exceptions are swallowed.
     */
    public void showNativeAd(NativeAdWrapper wrapper) {
        try {
            Context appContext = getContext();
            if (wrapper != null) {
                UnifiedNativeAd nativeAd = wrapper.getAd();
                LayoutInflater inflater = LayoutInflater.from(appContext);
                nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad, null);
                NativeAdManager.getInstance(appContext).bindNativeAd(appContext, nativeAd, nativeAdView);
                updateView(nativeAdView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRatingChanged(RateTheApp ratetheApp, float rating) {
        this.rating = rating;
    }

    /**
     * Returns true when the dialog was shown, which lets checkRateReminder record the attempt. The
     * stars start at 0 and report changes to onRatingChanged. autoDismiss(false) leaves closing
     * the dialog to RateDialogCallback.
     */
    public boolean showRateDialog(Activity context, UserActionPrefs prefs) {
        if (context == null || context.isFinishing()) return false;
        Context appContext = context.getApplicationContext();
        boolean shown = true;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        String message = getResources().getString(R.string.rating_message).toUpperCase();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View view = inflater.inflate(R.layout.rate_dialog_layout_admob, null);
        RateTheApp rateTheApp = (RateTheApp) view.findViewById(R.id.rating_star);
        rateTheApp.setRating(0);
        rateTheApp.setOnUserSelectedRatingListener(this);

        builder.iconRes(R.drawable.rating_stars2).customView(view, false).negativeText(R.string.rate_button)
                .positiveText(message).autoDismiss(false).positiveColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary))
                .callback(new RateDialogCallback(this, appContext, prefs, context));

        builder.dismissListener(new RatingDismissListener(this, rateTheApp));

        if (context != null && !context.isFinishing()) {
            MaterialDialog mDialog = builder.build();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            mDialog.show();
        } else {
            shown = false;
        }

        return shown;
    }

    /**
     * Any click that reaches this check opens the drawer, and false is returned so the click
     * itself is not allowed.
     */
    @Override
    public boolean isClickAllowed(View v) {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        return false;
    }

    /**
     * Sets the title and the bottom banner for the chosen page: page 0 shows the banner, pages 1
     * and 2 hide it, and any other position keeps the app title. The text and background colors
     * are the same on every page.
     */
    protected void updateTabUi(int position) {
        String title = getString(R.string.auto_boost_title).toUpperCase();
        TextView text1 = (TextView) findViewById(R.id.tv_home);
        TextView text4 = (TextView) findViewById(R.id.tv_setting);
        if (position == 0) {
            title = getString(R.string.auto_boost_title).toUpperCase();
            text1.setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tv_app_manager)).setTextColor(getResources().getColor(R.color.white));
            tabContainer.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
            bannerLayout.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            title = getString(R.string.title_toolbox);
            text1.setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tv_app_manager)).setTextColor(getResources().getColor(R.color.white));
            tabContainer.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
            bannerLayout.setVisibility(View.GONE);
        } else if (position == 2) {
            title = getString(R.string.setting);
            text1.setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tv_app_manager)).setTextColor(getResources().getColor(R.color.white));
            tabContainer.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
            bannerLayout.setVisibility(View.GONE);
        }
        // Brings back a hidden promo button whenever ads are allowed. Unlike initFab, this check
        // does not look at NativeAdManager.enabled.
        if (fabLayout != null && fabLayout.getVisibility() == View.GONE && RuntimeCheck.canShowAds(getContext())) {
            fabLayout.setVisibility(View.VISIBLE);
        }
        showTitle(title);
    }

    /**
     * super.finish() runs first, then all dialogs, ad views, the pending delayed task and the ad
     * managers are cleared. Removing this activity as listener from the singleton ad managers
     * stops their callbacks from reaching a finished activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.exitDialog != null) {
            if (this.exitDialog.isShowing()) {
                this.exitDialog.dismiss();
            }
            this.exitDialog = null;
        }

        if (bannerAdView != null) {
            bannerAdView.clearAnimation();
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
            nativeAdView.destroy();
            nativeAdView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
        }
        if (rateDialog != null) {
            if (rateDialog.isShowing()) {
                rateDialog.dismiss();
            }
        }
        InterstitialAdManager ad = InterstitialAdManager.getInstance(getContext());
        if (ad != null) {
            ad.destroy();
        }
        NativeAdManager adMan = NativeAdManager.getInstance(getContext());
        if(adMan != null){
            adMan.clearAds();
        }
        NativeAdFetcher nativeAdFetcher = NativeAdFetcher.getInstance(getContext());
        if(nativeAdFetcher != null){
            nativeAdFetcher.setEventListener((NativeAdCallback) null);
        }

        NativeAdManager2 adManager2 = NativeAdManager2.getInstance(getContext());
        if(adManager2 != null){
            adManager2.setListener((NativeAdCallback) null);
        }
        UiUtils.clearInputMethodViews(this);
        this.exitEnabled = true;
        exitFinished = true;
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Saves the time the ad was opened; prepareExitAd compares against it to decide whether
     * another reload is due. It then dismisses the exit dialog, clears the listener on whichever
     * manager usingFallbackAd says was registered, and finishes.
     */
    @Override
    public void onAdOpened() {
        UserActionPrefs prefs = UserActionPrefs.getInstance(getApplicationContext());
        prefs.saveLong("is_ad_close", System.currentTimeMillis());
        if (this == null || isFinishing()) return;
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
        if (usingFallbackAd) {
            if (NativeAdManager2.getInstance(getApplicationContext()) != null) {
                NativeAdManager2.getInstance(getApplicationContext()).setListener((NativeAdCallback) null);
            }
        } else {
            NativeAdManager adMan = NativeAdManager.getInstance(this.getApplicationContext());
            if (adMan != null) {
                adMan.setEventListener((NativeAdCallback) null);
            }
        }
        finish();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, when interstitialPending is set and the config allows it, a loaded
        // interstitial is shown and counted; if none is loaded, a load starts unless one is
        // already running.
        if (requestCode == 1) {
            if (interstitialPending) {
                Context ctx = this.getApplicationContext();
                SettingPrefs settings = SettingPrefs.getInstance(ctx);
                if (RemoteConfigManager.getInstance(getContext()).canShowInterstitialPrefs(settings)) {
                    InterstitialAdManager manager = InterstitialAdManager.getInstance(ctx);
                    if (manager.isAdLoaded()) {
                        manager.getInterstitial().show();
                        // The first show (count 0) also saves the show time. The count then goes
                        // up, for example 0 becomes 1, and is written both to prefs and to the
                        // manager's showCount.
                        int times = settings.getInt("interstital_show_count", 0);
                        if (times == 0) {
                            settings.setLong("interstital_show_time", System.currentTimeMillis());
                        }
//                        increase times
                        times++;
                        settings.setInt("interstital_show_count", times);
                        manager.showCount = times;
                    } else {
                        if (!manager.isLoading()) {
                            manager.loadAd();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The bottom banner opens the usage-access guide on Lollipop or later when usage access is
        // missing; otherwise it opens the lock splash screen.
        if (view.getId() == R.id.bottom_layout) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AccessChecker.hasUsageAccess(getApplicationContext())) {
                Intent intent = new Intent(this, AppLockGuideActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LockSplashActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.fab_button || view.getId() == R.id.fb_ad_layout) {
            // The promo button prefers a native ad shown in the overlay. If there is none, it
            // shows a loaded interstitial, or starts loading one if no load is running.
            NativeAdWrapper wrapper = NativeAdManager.getInstance(getContext()).getNextAd(RemoteConfigManager.getInstance(getContext()).getConfig().getInterstitialUnitId());
            if (wrapper != null) {
                showNativeAd(wrapper);
            }else {
                InterstitialAdManager adMan = InterstitialAdManager.getInstance(this.getApplicationContext());
                if (adMan.isAdLoaded()) {
                    adMan.getInterstitial().show();
                } else {
                    if (!adMan.isLoading()) {
                        adMan.loadAd();
                    }
                }
            }
        } else if (view.getId() == R.id.promo_close) {
            if (promoLayout != null && promoLayout.getVisibility() == View.VISIBLE) {
                promoLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.close_button) {
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    exitEnabled = true;
                }
            }
        }
    }

    /**
     * permissionType is set before super.onCreate. initViews must run before initFab and
     * checkUpdate because they depend on the views it finds. Starting RecycleService and reporting
     * the "main" stat happen on every creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.permissionType = 3;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setTitle(getString(R.string.auto_boost_title).toUpperCase());
        SdkVersion.apply(this);
        initViews();
        initFab();
        ensureShortcut();
        checkUpdate();
        getContext().startService(new Intent(getContext(), RecycleService.class));
        StatsReporter.report(getContext(), "main");
        MyApp.appCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a ScanEvent on the main thread by relaunching the app's launch activity with
     * CLEAR_TOP and extra "from"="skin", then finishing this instance. Exceptions are swallowed.
     */
    public void onEventMainThread(ScanEvent event) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "skin");
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press handles one step, in this order: close an open drawer, return to page 0,
        // hide a visible promo overlay, then exit handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(GravityCompat.START);
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                } else {
                    if (promoLayout != null && promoLayout.getVisibility() == View.VISIBLE) {
                        promoLayout.setVisibility(View.GONE);
                    } else {
                        exitPressed = true;
                        View layout = prepareExitAd();
                        // With no exit ad, the first press shows the toast and a second press
                        // within 2000 ms finishes. For example, presses at 0 and 1500 ms finish; a
                        // second press at 2500 ms shows the toast again.
                        if (exitDialog == null) {
                            long now = System.currentTimeMillis();
                            if (now - lastBackPressTime > 2000) {
                                Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
                                lastBackPressTime = System.currentTimeMillis();
                            } else {
                                finish();
                            }
                        } else {
                            if (exitDialog.isShowing()) {
                                exitDialog.dismiss();
                            } else {
                                exitPressed = true;
                                if (layout != null) {
                                    exitDialog.show();
                                    // The content view is set after show(), because AlertDialog
                                    // installs its own layout when it is first shown and would
                                    // replace content set earlier.
                                    exitDialog.getWindow().setContentView(layout);
                                    StatsReporter.report(getApplicationContext(), "exit_ad");
                                }
                            }
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the drawer. Every path returns false, so key events are never
            // reported as consumed.
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        return false;
    }

    /**
     * A new intent can ask for a page through "tab_index"; selectTab is called as well so the tab
     * colors, banner and title match the new page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            int index = intent.getIntExtra("tab_index", 0);
            viewPager.setCurrentItem(index);
            selectTab(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts PrefsWriterThread with this activity once creation has finished.
        PrefsWriterThread thread = new PrefsWriterThread(this);
        thread.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Restored state could leave the drawer open, so it is closed here, just as in onPause.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rating reminder is checked on every resume; the 3-day window inside
        // checkRateReminder keeps the dialog from showing each time.
        checkRateReminder(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RemoteConfigManager confMan = RemoteConfigManager.getInstance(this.getApplicationContext());
        // Preloads an interstitial only when ads are allowed, NativeAdManager is enabled, none is
        // loaded yet, and the remote config permits showing one now.
        if (RuntimeCheck.canShowAds(getContext()) && NativeAdManager.enabled) {
            InterstitialAdManager manager = InterstitialAdManager.getInstance(this.getApplicationContext());
            if (!manager.isAdLoaded()) {
                boolean available = confMan.canShowInterstitialNow();
                if (available) {
                    manager.loadAd();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Flips the saved list/grid flag, posts an IndexedView with the current page and the clicked
     * view so listeners can relayout, and updates the icon to match the new mode.
     */
    @Override
    public void onTitlebarViewMenuClick(View view) {
        boolean listMode = isListLayout(getContext());
        AppSettings.putBoolean(getContext(), "is_toolbox_list_layout", !listMode);
        EventBus.getDefault().post(new IndexedView(viewPager.getCurrentItem(), view));
        setTitlebarIcon(isListLayout(getContext()) ? Icon.SW_ICON_LAYOUT_GRID : Icon.SW_ICON_LAYOUT_LIST);
    }

    /**
     * On the first call it looks up the ad containers and wires their click listeners. The ad view
     * is removed from any earlier parent because a view can only have one parent and addView would
     * throw otherwise. The promo overlay is then shown and the "gift_ad" stat reported. A null
     * view leaves the overlay unchanged.
     */
    public void updateView(View v) {
        if (adContainer == null) {
            adContainer = (RelativeLayout) findViewById(R.id.ad_layout);
            promoLayout = (RelativeLayout) findViewById(R.id.full_ad_layout);
            promoLayout.setOnClickListener(this);
            findViewById(R.id.fab_button).setOnClickListener(this);
        }
        IconicsTextView image = findViewById(R.id.admin_logo);
        if(image != null){
            image.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_color_primary));
        }
        if (adContainer != null && v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            promoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.promo_close).setOnClickListener(this);
            adContainer.removeAllViews();
            adContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            StatsReporter.report(getApplicationContext(), "gift_ad");
        }

    }
}
