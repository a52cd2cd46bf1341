package com.d.a.a.ads;

import android.content.Context;

import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads native ads through the Mobile Ads AdLoader into the store: each loaded ad becomes current
 * and joins the cache, and the NativeAdCallback hears of loads, failures and ad events. Base of
 * NativeAdManager and NativeAdFetcher.
 */
public abstract class NativeAdSource extends NativeAdStore {

    /** Google asks not to show a native ad later than an hour after it loaded. */
    static final long AD_LIFETIME_MS = 3600000L;
    /** After a failed load, no new load starts for this long. */
    static final long RETRY_DELAY_MS = 60000L;

    final Context context;
    boolean loading = false;
    long failedAt = 0;
    NativeAdCallback listener;

    NativeAdSource(Context context) {
        this.context = context.getApplicationContext();
        ads = new ArrayList<>();
    }

    public void setEventListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    /**
     * Starts loading count ads for adUnitId, which is kept without the "ca-app-pub-" prefix.
     * Nothing starts while a load runs or within RETRY_DELAY_MS of a failed one. Returns whether a
     * load started.
     */
    boolean load(String adUnitId, int count) {
        if (loading || count < 1 || (failed && System.currentTimeMillis() - failedAt < RETRY_DELAY_MS)) {
            return false;
        }
        loading = true;
        LoadCallbacks callbacks = new LoadCallbacks();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().build()).build();
        AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-" + adUnitId)
                .forUnifiedNativeAd(callbacks)
                .withNativeAdOptions(adOptions)
                .withAdListener(callbacks)
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
        return true;
    }

    /** Drops the cached ads older than AD_LIFETIME_MS. The current ad stays as a last resort. */
    void dropExpired() {
        long now = System.currentTimeMillis();
        for (Iterator<NativeAdWrapper> it = ads.iterator(); it.hasNext(); ) {
            if (now - it.next().getLoadedAt() > AD_LIFETIME_MS) {
                it.remove();
            }
        }
    }

    void onNativeAdLoaded(UnifiedNativeAd ad) {
        // Cleared on the first ad of a batch, like NativeAdManager2 does.
        loading = false;
        setFailed(false);
        NativeAdWrapper wrapper = new NativeAdWrapper(ad, "unified", ad.getHeadline());
        wrapper.setLoadedAt(System.currentTimeMillis());
        setCurrent(wrapper);
        // An ad served twice is cached once; the oldest ads make room beyond maxSize.
        if (wrapper.getHeadline() == null || !containsHeadline(wrapper.getHeadline())) {
            ads.add(wrapper);
        }
        while (ads.size() > maxSize) {
            ads.remove(0);
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    void onLoadFailed() {
        loading = false;
        setFailed(true);
        failedAt = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    private class LoadCallbacks extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            onNativeAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onLoadFailed();
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdImpression() {
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        // The user opened the ad: screens that showed it close or note the time.
        @Override
        public void onAdOpened() {
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }
}
