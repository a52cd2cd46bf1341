/*
 * Waits for the native ad manager to report a loaded ad, then places it in AppsFragment's ad
 * container, but only while the fragment is still waiting for one. AppsFragment.loadAd registers
 * this listener when no ad is ready and sets adPending. This listener clears that flag, replaces
 * the fragment's ad view with a freshly inflated one, binds the ad and themes the headline. Only
 * the load event does anything.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;

import base.util.ViewUtil;

class AdLoadListener implements NativeAdCallback {
    final AppsFragment fragment;
    final Context context;
    final AdConfig adConfig;


    AdLoadListener(AppsFragment fragment, Context context,
                   AdConfig adConfig) {
        this.fragment = fragment;
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public void onAdLoaded() {
        // Asks again by the banner unit id and falls back to the manager's current ad, a shorter
        // chain than the fragment's own loadAd uses.
        NativeAdWrapper adWrapper = NativeAdManager2.getInstance(context)
                .requestAd(adConfig.getBannerUnitId());

        if (adWrapper == null) {
            adWrapper = NativeAdManager2.getInstance(context).getCurrent();
        }

        if (fragment.adPending && adWrapper != null) {
            // Cleared before binding so a second load event does not rebuild the view.
            fragment.adPending = false;

            final UnifiedNativeAd unifiedNativeAd = adWrapper.getAd();

            if (fragment.adView != null) {
                // The old view is destroyed before its field is overwritten.
                fragment.adView.destroy();
            }
            fragment.adView = (UnifiedNativeAdView)
                    LayoutInflater.from(context)
                    .inflate(R.layout.layout_more_ad, null);
            final TextView adHeadLine = (TextView) fragment.adView.findViewById(R.id.ad_headline);

            NativeAdManager.getInstance(context).bindNativeAdSimple(
                    context, unifiedNativeAd,
                    fragment.adView, true);
            fragment.showAdView(fragment.adView, true);

            if (adHeadLine != null) {
                adHeadLine.setTextColor(ThemeLoader.getInstance()
                        .getColor(R.color.colorFont2));
                ViewUtil.setBackground(adHeadLine,
                        ThemeLoader.getInstance().getDrawable(R.drawable.card_bg));
            }

        }
    }

    @Override
    public void onAdOpened() {

    }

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
