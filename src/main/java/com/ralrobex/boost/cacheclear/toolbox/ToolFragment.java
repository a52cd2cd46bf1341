/*
 * Shows the tool grid with one native ad placed inside it. setupRecyclerView builds a fresh
 * adapter and grid on view creation, on scan events and on tab-1 view events, all delivered
 * through the EventBus registration held from onCreate to onDestroy. While binding, the adapter
 * sets adContainer and calls refreshAd. loadAd then either shows an available ad there or sets
 * adPending and listens to the ad manager, and onAdLoaded completes a pending ad while tab 1 is
 * current. onResume and the handler's refresh message also reload the ad.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.util.AppUtils;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;
import base.util.ui.fragment.ViewFinder;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.IndexedView;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.model.IndexHolder;
import com.ralrobex.boost.cacheclear.toolbox.modules.CategoryParent;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.event.ScanEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("ResourceType")
public class ToolFragment extends ViewFinder implements NativeAdCallback {
    public static final String TAG = ToolFragment.class.getSimpleName();


    /**
     * Replaced on every setupRecyclerView call.
     */
    private RecyclerView recyclerView;

    /**
     * Package-visible because ToolSpanSizeLookup reads it on every span query, so it must be set
     * before the grid lays out.
     */
    ToolAdapter adapter;

    /**
     * Column count of the grid, and the span that a full-row item takes.
     */
    int spanCount;

    /**
     * expanded and includeHidden pick child layouts and spans. hasWhatsapp decides which tool cell
     * hosts the ad slot.
     */
    boolean expanded, includeHidden = true, hasWhatsapp = false;


    /**
     * Set by ToolAdapter when it binds the ad cell. Until then showNativeAd does nothing.
     */
    RelativeLayout adContainer;
    /**
     * The single live ad view. It is destroyed before each replacement and in onDestroy.
     */
    private UnifiedNativeAdView nativeAdView;
    private Handler handler = new ToolFragmentHandler(this);
    /**
     * Set when loadAd finds no ad and registers this fragment as listener. onAdLoaded clears it
     * once a cached ad has been shown.
     */
    private boolean adPending = false;


    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registration enables the onEventMainThread methods below and is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        setContentLayout(2130903411);
        // The grid is built before hasWhatsapp is assigned. The flag is read only when child
        // holders bind, not when the adapter is built.
        refreshTools();

        hasWhatsapp = AppUtils.isPackageInstalled(getContext(), "com.whatsapp");

        return getContentView();
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        MainActivity ma = (MainActivity) getActivity();

        if (ma == null || ma.isFinishing()) return;

        // The ad is placed only while tab 1 is showing. Otherwise adPending stays set for a later
        // callback.
        if (ma.viewPager.getCurrentItem() == 1) {
            if (adPending && isAdded()) {
                Context context = getActivity().getApplicationContext();
                NativeAdWrapper wrapper = NativeAdManager.getInstance(context).getCurrent();
                if (wrapper != null) {
                    // adPending is cleared only once a current wrapper exists, so a callback that
                    // finds no ad leaves the request open.
                    adPending = false;

                    UnifiedNativeAd ad = wrapper.getAd();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    if (nativeAdView != null) {
                        nativeAdView.destroy();
                    }
                    // Inflated with no root because showNativeAd attaches it to adContainer.
                    nativeAdView = (UnifiedNativeAdView) inflater.inflate(2130903263, null);
                    NativeAdManager.getInstance(context).bindNativeAd(context, ad, nativeAdView);

                    showNativeAd(nativeAdView, true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. If binding has not yet set adContainer, a found ad is bound to a
        // view but not displayed.
        refreshAd();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (adapter != null) {
            adapter = null;
        }
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView drop holders that refer back to this
            // fragment.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        adPending = false;
        // Clearing the listener stops onAdLoaded callbacks after destroy, and adPending is reset
        // to match.
        NativeAdManager.getInstance(getContext()).setEventListener(null);

        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

    public void onEventMainThread(ScanEvent paramScanEvent) {
        if (paramScanEvent != null) {
            // Any non-null scan event rebuilds the whole grid.
            refreshTools();
        }
    }

    public void onEventMainThread(IndexHolder holder) {
        // Index 1 is this fragment's tab, the same index onAdLoaded checks.
        if (1 == holder.index) {
            // The refresh is queued on the handler rather than called here, so refreshAd runs in a
            // later pass of the message loop.
            handler.sendEmptyMessage(ToolFragmentHandler.DELAY_REFRESH_ADS);
        }
    }

    public void onEventMainThread(IndexedView iv) {
        if (1 == iv.index) {
            setupRecyclerView();
        }

    }

    public void refreshTools() {
        setupRecyclerView();
    }

    /**
     * Setup recycler view
     */
    private void setupRecyclerView() {
        // Reset on each rebuild. Because includeHidden has just been set true, spanCount comes out
        // 3.
        expanded = false;
        includeHidden = true;
        spanCount = includeHidden ? 3 : 5;

        recyclerView = (RecyclerView) findView(R.id.toolbox_recyclerView);
        // The layout manager is created after spanCount is set, because createLayoutManager reads
        // that value.
        recyclerView.setLayoutManager(createLayoutManager());

        // adapter is assigned before setAdapter so that the span lookup finds it during layout.
        // setFooterView appends the footer group, and passing false to notifyParentDataSetChanged
        // keeps no earlier expansion state.
        adapter = new ToolAdapter(this, getToolItems());
        adapter.setFooterView(inflate(2130903414, null));
        adapter.notifyParentDataSetChanged(false);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Create grid layout manager
     *
     * @return LayoutManager
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // Without the lookup every row would take one column. With it, header, footer, spacer and
        // some child types fill the whole row.
        gridLayoutManager.setSpanSizeLookup(new ToolSpanSizeLookup(this));
        return gridLayoutManager;
    }

    protected List<CategoryParent> getToolItems() {
        return ModuleLoader.loadModules(getContext(), 0, includeHidden);
    }

    public void showNativeAd(View view, boolean show) {
        // Returns early when the ad slot cell has not been bound yet.
        if (adContainer == null || view == null) {
            return;
        }
        ViewGroup parent = ((ViewGroup) view.getParent());
        // A view that still has a parent cannot be added to another ViewGroup, because addView
        // throws IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        view.findViewById(R.id.native_ad_media).setVisibility(View.GONE);
        view.findViewById(R.id.native_ad_price).setVisibility(View.GONE);
        view.findViewById(R.id.native_ad_store).setVisibility(View.GONE);
        View callToAction = view.findViewById(R.id.native_ad_call_to_action);
        view.setBackgroundResource(2130837793);
        ViewUtil.setBackground(callToAction, ThemeLoader.getInstance().getDrawable(2130837514));
        callToAction.setVisibility(View.VISIBLE);

        // With show false the container is hidden, but the view is still placed inside it.
        if (show) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Clearing the container first keeps exactly one ad view in it.
        adContainer.removeAllViews();
        adContainer.addView(view);

        // Logged on every call that passes the guard, whether show is true or false.
        StatsReporter.logEvent(getContext(), "tool_ad");
    }

    /**
     * The first non-null source wins. Returns true when an ad was shown. Otherwise it hides the
     * container, registers for ad events and sets adPending so onAdLoaded can fill the slot
     * later.
     */
    public boolean loadAd() {
        // The application context is used for the ad managers and inflation so that they are not
        // tied to this fragment.
        Context context = getContext().getApplicationContext();
        AdConfig config = RemoteConfigManager.getInstance(context).getConfig();
        // Try the configured ad units first, then fall back to any cached ad
        NativeAdWrapper wrapper = NativeAdManager2.getInstance(context).requestAd(config.getBannerUnitId());
        if (wrapper == null) {
            wrapper = NativeAdManager.getInstance(context).getNextAd(config.getInterstitialUnitId());
        }
        if (wrapper == null) {
            wrapper = NativeAdManager.getInstance(context).getCurrent();
        }
        if (wrapper == null) {
            wrapper = NativeAdManager2.getInstance(context).getCurrent();
        }


        boolean loaded = false;
        if (wrapper != null) {
            if (nativeAdView != null) {
                nativeAdView.destroy();
            }
            UnifiedNativeAd ad = wrapper.getAd();
            LayoutInflater inflater = LayoutInflater.from(context);
            nativeAdView = (UnifiedNativeAdView) inflater.inflate(2130903263, null);
            NativeAdManager.getInstance(context).bindNativeAd(context, ad, nativeAdView);

            showNativeAd(nativeAdView, true);
            // loaded reports that a wrapper was found and bound. Displaying it still depends on
            // adContainer being set.
            loaded = true;
        } else {
            // Registers this fragment so that onAdLoaded runs when the manager reports a new ad.
            NativeAdManager.getInstance(context).setEventListener(this);

            if (adContainer != null) {
                // Hides the slot while no ad is available.
                adContainer.setVisibility(View.GONE);
            }
            adPending = true;
        }

        return loaded;
    }

    public void refreshAd() {
        // The result of loadAd is discarded.
        loadAd();
    }

    /**
     * NativeAdCallback requires these methods, and none of these events changes anything here.
     */
    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed() {

    }
}
