/*
 * Handles each native ad the AdLoader delivers. It wraps the ad with its headline and load time,
 * makes it the manager's current ad, and optionally adds it to the cache. Then it marks the
 * manager as not failed and refreshing, and notifies its callback.
 */
package com.d.a.a.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

class NativeAdLoadListener2 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final NativeAdManager2 manager;
    final boolean addToCache;

    NativeAdLoadListener2(NativeAdManager2 manager, boolean flag) {
        super();
        this.manager = manager;
        addToCache = flag;
    }


    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // This is cleared on every delivered ad, so in a multi-ad batch the first ad already
        // clears it.
        manager.loading = false;
        if (manager.ads == null) {
            manager.ads = new ArrayList();
        }
        String headline = unifiedNativeAd.getHeadline();
        NativeAdWrapper admobNativeAdWrapper = new NativeAdWrapper(unifiedNativeAd, "unified", headline);
        admobNativeAdWrapper.setLoadedAt(System.currentTimeMillis());
        manager.setCurrent(admobNativeAdWrapper);

        // When false, the ad only becomes current and the cache is left unchanged.
        if (addToCache) {
            manager.ads.add(admobNativeAdWrapper);
        }

        manager.setFailed(false);
        manager.setRefreshing(true);

        // Exceptions from the callback are caught here so they do not escape into the ads SDK's
        // load callback.
        try {
            if (manager.listener != null)
                manager.listener.onAdLoaded();
        } catch (Exception unified) {
            unified.printStackTrace();
        }
    }
}
