/*
 * Shows the leftover files found for one app and lets the user delete them, with a native ad in a
 * container. handleIntent reads the package, app name, total size and file paths from the intent.
 * It either shows the result at once or shows a progress wheel and posts delayed messages to
 * LeftoverHandler, which later calls showResult or fadeOutAndFinish. The clean button starts one
 * DeleteFilesTask per path, and the close button cancels the LeftoverScanner. loadAd takes a
 * cached ad from NativeAdFetcher, NativeAdManager2 or NativeAdManager, in that order, and records
 * the source in adState so that onDestroy clears the matching listener.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.stats.StatsReporter;
import base.util.ui.activity.BaseFixedOrientionActivity;

import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class LeftoverActivity extends BaseFixedOrientionActivity implements View.OnClickListener, NativeAdCallback {
    public static final String TAG = LeftoverActivity.class.getSimpleName();
    private View scanProgressView;
    private String pkgName;
    private String appName;
    private View resultView;
    /**
     * Bytes from extra_totalsize, or -1 when that extra is absent; showResult closes the screen
     * only when the value is exactly 0.
     */
    private long totalSize;
    /**
     * Paths to delete, taken from extra_filepaths; null when that extra is missing, and showResult
     * then finishes.
     */
    private List<String> filePaths;
    private RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903079);
        // Runs after setContentView because handleIntent looks up views in this layout.
        handleIntent(getIntent());
        // Kept in a field so onAdLoaded can call loadAd again later.
        adContainer = (RelativeLayout) this.findViewById(2131689699);
        loadAd(adContainer);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view, then clears the listener on the source recorded in adState. With
        // ADSTATE_INIT the listener that loadAd left on NativeAdFetcher, if any, is cleared.
        if (nativeAdView != null){
            nativeAdView.removeAllViews();
            nativeAdView.destroy();
            nativeAdView = null;
        }
        if (adState == ADSTATE_INIT || adState == 0)
            NativeAdFetcher.getInstance(getApplicationContext()).setEventListener(null);
        else if (adState == 1)
            NativeAdManager2.getInstance(getApplicationContext()).setListener(null);
        else if (adState == 2)
            NativeAdManager.getInstance(getApplicationContext()).setEventListener(null);
    }

    /**
     * 处理Intent
     *
     * @param intent 输入Intent
     */
    private void handleIntent(Intent intent) {
        // With no intent there is nothing to show, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        scanProgressView = findViewById(2131689695);
        resultView = findViewById(2131689692);

        findViewById(2131689691).setOnClickListener(this);
        // The extra defaults to true, so a launch without is_slience_scan skips the progress
        // screen and takes the else branch.
        if (!intent.getBooleanExtra("is_slience_scan", true)) {
            resultView.setVisibility(View.GONE);
            scanProgressView.setVisibility(View.VISIBLE);

            ProgressWheel wheel = (ProgressWheel) findViewById(2131689697);
            wheel.setBarColor(ThemeLoader.getInstance().getColor(2131623937));
            wheel.setVisibility(View.VISIBLE);

            // With scan_result set, only the finished-scan text is shown (message 1) and the file
            // extras are never read; otherwise message 2 shows the result after 2000 ms.
            if (intent.getBooleanExtra("scan_result", false)) {
                // 延时显示扫描结果
                handler.sendEmptyMessageDelayed(1, 2000);
            } else {
                pkgName = intent.getStringExtra("extra_pkgname");
                appName = intent.getStringExtra("extra_appname");
                totalSize = intent.getLongExtra("extra_totalsize", -1);
                filePaths = intent.getStringArrayListExtra("extra_filepaths");
                handler.sendEmptyMessageDelayed(2, 2000);
            }
        } else {
            pkgName = intent.getStringExtra("extra_pkgname");
            appName = intent.getStringExtra("extra_appname");
            totalSize = intent.getLongExtra("extra_totalsize", -1);
            filePaths = intent.getStringArrayListExtra("extra_filepaths");
            showResult();
        }
    }

    /**
     * LeftoverHandler also posts its follow-up message 3 through this same field.
     */
    Handler handler = new LeftoverHandler(this);

    /**
     * 展示扫描结果
     */
    final void showResult() {
        resultView.setVisibility(View.VISIBLE);
        scanProgressView.setVisibility(View.GONE);

        if (totalSize == 0L || filePaths == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            finish();
            return;
        }
        TextView tvMsg = (TextView) findViewById(2131689693);
        if (tvMsg != null) {
            String size = FileSizeFormatter.formatSize(totalSize);
            // The theme color int is joined into the font tag as text; the app name and formatted
            // size are wrapped this way, inserted into the localized template, and parsed by
            // Html.fromHtml.
            String appHtml = String.format("<font color=" + ThemeLoader.getInstance().getColor(2131623937) + ">%1$s</font>", appName);
            String sizeHtml = String.format("<font color=" + ThemeLoader.getInstance().getColor(2131623937) + ">%1$s</font>", size);
            tvMsg.setText(Html.fromHtml(String.format(getString(2131231121), appHtml, sizeHtml)));
        }

        TextView btnClean = (TextView) findViewById(2131689694);
        btnClean.setTextColor(ThemeLoader.getInstance().getColor(2131623937));
        // The clean button gets its listener here, after the checks above, so deleteFiles is
        // reached only through this screen state.
        btnClean.setOnClickListener(this);
    }

    View fadeOutView;

    /**
     * Fades the root view from opaque to transparent over 1000 ms, after which FadeOutListener
     * hides it and finishes. Nothing happens if the activity is already finishing or destroyed.
     */
    final void fadeOutAndFinish() {
        if (LeftoverActivity.this != null && !LeftoverActivity.this.isFinishing()
                && !LeftoverActivity.this.isDestroyed()) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setAnimationListener(new FadeOutListener(this));
            fadeOutView = findViewById(2131689688);
            // Clears any animation still running, so a repeated call starts the fade again instead
            // of adding a second one.
            fadeOutView.clearAnimation();
            fadeOutView.startAnimation(animation);
        }

    }

    /**
     * 刪除扫描到的残留文件
     */
    private void deleteFiles() {
        // Starts one task per path, and each task gets the whole totalSize, so with three paths
        // three toasts show the same total. The tasks hold the application context, so they keep
        // running after this activity finishes.
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            DeleteFilesTask task = new DeleteFilesTask(getApplicationContext(), filePath, totalSize);
            task.execute(new Void[0]);
        }
    }

    /**
     * Native AD
     * <p>
     * 广告状态
     * 初始状态 {@link #ADSTATE_INIT}
     * 已注册监听的广告来源 {@link #ADSTATE_FROM_GLOBAL_EVENT}、{@link #ADSTATE_FROM_CACHE_SECOND_PHASE}、
     * {@link #ADSTATE_FROM_CACHE_FIRST_PHASE}
     */
    private static final int ADSTATE_INIT = -1;
    private static final int ADSTATE_FROM_GLOBAL_EVENT = 0;
    private static final int ADSTATE_FROM_CACHE_SECOND_PHASE = 1;
    private static final int ADSTATE_FROM_CACHE_FIRST_PHASE = 2;


    private UnifiedNativeAdView nativeAdView;
    /**
     * Records which source's listener this activity is registered on. It stays ADSTATE_INIT until
     * loadAd finds a cached ad, which is how onAdLoaded tells whether an ad is already shown.
     */
    int adState = ADSTATE_INIT;


    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131689691) {
            LeftoverScanner.getInstance(getApplicationContext()).cancel();
            finish();
        } else if (view.getId() == 2131689694) {
            deleteFiles();
            finish();
        }
    }

    public void loadAd(RelativeLayout parent){
        // Nothing happens unless the remote config's native flag equals "on" exactly, and the
        // comparison is case-sensitive.
        if (RemoteConfigManager.getInstance(getApplicationContext()).getConfig().getNativeEnabled().equals("on")) {
            Context context = getApplicationContext();
            // 依次从三个来源获取缓存的Native广告
            NativeAdWrapper nativeAd = NativeAdFetcher.getInstance(context).getCurrent();
            if (nativeAd == null) {
                nativeAd = NativeAdManager2.getInstance(context).getCurrent();
            } else {
                // Marking the first source here makes the else-if below skip registering on
                // NativeAdManager2 when the ad came from NativeAdFetcher.
                adState = ADSTATE_FROM_GLOBAL_EVENT;
                // 添加广告监听
                NativeAdFetcher.getInstance(context).setEventListener(this);
            }

            // Outcomes: a first-source hit gives state 0; a first miss with a second hit gives
            // state 1; a hit only at the third source gives state 2; if all three miss, the state
            // stays ADSTATE_INIT.
            if (nativeAd == null) {
                // 前面两个来源都没有拿到广告，从第三个来源获取
                nativeAd = NativeAdManager.getInstance(context).getCurrent();
                if (nativeAd != null) {
                    // 添加广告监听
                    NativeAdManager.getInstance(context).setEventListener(this);
                    adState = ADSTATE_FROM_CACHE_FIRST_PHASE;
                }
            } else if (adState != ADSTATE_FROM_GLOBAL_EVENT) {
                // 添加广告监听
                NativeAdManager2.getInstance(context).setListener(this);
                adState = ADSTATE_FROM_CACHE_SECOND_PHASE;
            }

            if (nativeAd != null) {
                UnifiedNativeAd adData = nativeAd.getAd();
                // Inflated without a parent; attachAdView puts it into the container.
                nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(2130903269, null);
                // Binding always goes through NativeAdManager, whichever source supplied the ad.
                NativeAdManager.getInstance(context).bindNativeAdNoVideo(adData, nativeAdView);
                attachAdView(parent, nativeAdView, true);
            } else {
                // 都没有拿到广告，监听第一个来源的广告
                NativeAdFetcher.getInstance(getApplicationContext()).setEventListener(this);
            }
        }
    }


    /**
     * Returns without logging if either view is null. Otherwise it first detaches adView from any
     * earlier parent, because a view that has a parent cannot be added elsewhere. It then replaces
     * the container's content with adView and logs leftover_ad. isChecktime only chooses between
     * VISIBLE and GONE for the container.
     */
    public void attachAdView(RelativeLayout viewGroup, View adView, boolean isChecktime) {

        if (viewGroup == null || adView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        if (isChecktime) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        StatsReporter.logEvent(getApplicationContext(), "leftover_ad");
    }

    @Override
    public void onAdLoaded() {
        // Reacts only while no ad is shown: after loadAd sets adState, later loads from the
        // registered source are ignored. When all three sources missed, the listener sits on
        // NativeAdFetcher, and this call retries loadAd, which can then use the newly cached ad.
        if (adState == ADSTATE_INIT)
            loadAd(adContainer);
    }

    @Override
    public void onAdOpened() {
        if (fadeOutView != null)
            fadeOutView.setVisibility(View.GONE);
        finish();
    }



}
