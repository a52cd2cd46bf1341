/*
 * Shows a newly loaded native ad in the activity: on load it fetches the ad for the config's
 * banner unit, builds a fresh ad view, binds the ad into it and hands it to the activity. The
 * activity's adLoading flag gates this, so a load is shown only while that flag is set.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import base.util.ViewUtil;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;

/**
 * Ad callback for WhatsappActivity. Only onAdLoaded does work; failure, click, impression and
 * ad-opened callbacks are ignored.
 */
class NativeAdLoadListener implements NativeAdCallback {

    final WhatsappActivity activity;
    final AdConfig adItem;
    final Context context;

    NativeAdLoadListener(WhatsappActivity activity, Context context, AdConfig adItem) {
        this.activity = activity;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onAdLoaded() {

        NativeAdWrapper ad = NativeAdManager2.getInstance(context).requestAd(adItem.getBannerUnitId());

        if (ad != null && activity.adLoading) {
            // Cleared before the view work so later load callbacks skip until the activity sets
            // the flag again.
            activity.adLoading = false;

            UnifiedNativeAd unifiedNativeAd = ad.getAd();

            if (activity.adView != null) {
                // The previous ad view is destroyed before its reference is replaced.
                activity.adView.destroy();
            }
            activity.adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_native_ad_layout, null);
            // The headline view is looked up before binding and, when the layout has one, restyled
            // with theme colours after the view is set.
            TextView adTextView = (TextView) activity.adView.findViewById(R.id.ad_headline);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, unifiedNativeAd, activity.adView, true);
            activity.setAdView(activity.adView, true);

            if (adTextView != null){
                adTextView.setTextColor(ThemeLoader.getInstance().getColor(R.color.upadte_app_bg_color));
                ViewUtil.setBackground(adTextView, ThemeLoader.getInstance().getDrawable(R.drawable.theme_btn_1));
            }
        }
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

    @Override
    public void onAdOpened() {

    }

}
