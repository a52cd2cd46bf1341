/*
 * Fills the fragment's ad slot when a native ad finishes loading. It takes the next ad queued for
 * the request's interstitial unit id, or the manager's current ad when none is queued. The slot is
 * filled only while the fragment's adPending flag is set. The other callbacks do nothing.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;
import base.util.ViewUtil;

class ApkAdLoader implements NativeAdCallback {
    final AdConfig adRequest;

    final Context context;

    final ApkManagerFragment fragment;

    ApkAdLoader(ApkManagerFragment fragment, Context context, AdConfig adRequest) {
        this.fragment = fragment;
        this.context = context;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdLoaded() {
        NativeAdWrapper adWrapper = NativeAdManager.getInstance(context).getNextAd(
                adRequest.getInterstitialUnitId());
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(context).getCurrent();
        }
        // The flag is cleared before any view work, so a later load callback does not replace an
        // ad already being shown.
        if (fragment.adPending && adWrapper != null) {
            fragment.adPending = false;
            UnifiedNativeAd nativeAd = adWrapper.getAd();
            // The previous ad view is destroyed before a new one is inflated into the same field.
            if (fragment.adView != null) {
                fragment.adView.destroy();
            }
            fragment.adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                    .inflate(R.layout.ad_activity, null);
            // The body view is looked up before binding, and its theme color and background are
            // applied only after the view is shown; both are skipped when the layout has no such
            // view.
            TextView summaryView = (TextView) fragment.adView.findViewById(R.id.ad_body);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, nativeAd,
                    fragment.adView, true);

            fragment.showAdView(fragment.adView, true);
            if (summaryView != null) {
                summaryView.setTextColor(ThemeLoader.getInstance().getColor(2131624703));
                ViewUtil.setBackground(summaryView,ThemeLoader.getInstance().getDrawable(2130837514));

            }
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression() {

    }
}
