package com.d.a.a.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.adsdk.core.lib.util.AdRateLimiter;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrobex.boost.resid.ResIds;

/**
 * Process-wide cache of native ads that the screens hand out in turn, beside NativeAdManager2,
 * and the binder that fills the app's native ad layouts.
 */
public class NativeAdManager extends NativeAdSource {

    /** Set at start-up from isPlayStoreAvailable; screens load and show ads only while it is true. */
    public static boolean enabled = false;
    private static NativeAdManager instance;

    private NativeAdManager(Context context) {
        super(context);
        lastIndex = -1;
    }

    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }

    /** Ads come through Google Play services, which come with the Play Store app. */
    public static boolean isPlayStoreAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands out the cached ads in turn and loads more once the last one is handed out. Returns null
     * while the cache is empty, after starting a load.
     */
    public NativeAdWrapper getNextAd(String adUnitId) {
        dropExpired();
        if (ads.isEmpty()) {
            fetchAds(adUnitId);
            return null;
        }
        lastIndex = (lastIndex + 1) % ads.size();
        NativeAdWrapper ad = ads.get(lastIndex);
        if (lastIndex == ads.size() - 1) {
            fetchAds(adUnitId);
        }
        return ad;
    }

    /** Returns the most recently cached ad without moving the rotation, or null. */
    public NativeAdWrapper peekLastAd() {
        return ads.isEmpty() ? null : ads.get(ads.size() - 1);
    }

    /** Loads as many ads as the cache has room for. */
    public void fetchAds(String adUnitId) {
        load(adUnitId, maxSize - ads.size());
    }

    public void loadAdsWithCount(String adUnitId, int count) {
        load(adUnitId, count);
    }

    /**
     * Empties the cache when it is empty or more than minCount half-hours have passed since the
     * last time; returns whether it did, so the caller loads afresh.
     */
    public boolean clearCacheIfNeeded() {
        boolean expired = AdRateLimiter.tryAcquire(context, minCount, "ADMOB_NATIVE_VALUE", "ADMOB_NATIVE_KEY");
        if (expired || ads.isEmpty()) {
            clearAds();
            return true;
        }
        return false;
    }

    public void clearAds() {
        ads.clear();
        lastIndex = -1;
    }

    public void bindNativeAd(Context context, UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        bind(ad, adView, true, true);
    }

    public void bindNativeAdNoVideo(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        bind(ad, adView, false, true);
    }

    /** A small ad without media; withAction registers its button as the call to action. */
    public void bindNativeAdSimple(Context context, UnifiedNativeAd ad, UnifiedNativeAdView adView, boolean withAction) {
        bind(ad, adView, false, withAction);
    }

    public void bindNativeAdWithButtonFlag(Context context, UnifiedNativeAd ad, UnifiedNativeAdView adView, boolean withAction) {
        bind(ad, adView, true, withAction);
    }

    /** A compact layout leaves the media out. */
    public void bindNativeAdAdmobWithFlag(Context context, UnifiedNativeAd ad, UnifiedNativeAdView adView, boolean compact) {
        bind(ad, adView, !compact, true);
    }

    /**
     * Fills the same view ids as NativeAdManager2.bindAd; a layout may leave any of them out. The
     * ad is attached last, after its asset views are registered.
     */
    private void bind(UnifiedNativeAd ad, UnifiedNativeAdView adView, boolean withMedia, boolean withAction) {
        View media = adView.findViewById(ResIds.ad_media);
        if (media instanceof MediaView) {
            if (withMedia) {
                adView.setMediaView((MediaView) media);
            }
            media.setVisibility(withMedia ? View.VISIBLE : View.GONE);
        }
        View headline = adView.findViewById(ResIds.nativeAdTitle_admob);
        if (headline instanceof TextView) {
            ((TextView) headline).setText(ad.getHeadline());
            adView.setHeadlineView(headline);
        }
        View body = adView.findViewById(ResIds.nativeAdBody_admob);
        if (body instanceof TextView) {
            ((TextView) body).setText(ad.getBody());
            adView.setBodyView(body);
        }
        View action = adView.findViewById(ResIds.adunit_button_tv_admob);
        if (action instanceof TextView) {
            ((TextView) action).setText(ad.getCallToAction());
        }
        if (withAction) {
            adView.setCallToActionView(adView.findViewById(ResIds.ad_layout_admob));
        }
        adView.setNativeAd(ad);
    }
}
