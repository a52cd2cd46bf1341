/*
 * Keeps one process-wide native-ad cache and fills it through the Google Mobile Ads AdLoader.
 * nextAd and requestAd hand out cached wrappers in a cycle driven by lastIndex and the shared
 * static currentIndex. They call requestAds when the cache is empty or a pass reaches its end.
 * requestAds first lets resetIfNeeded clear the cache on a half-hour window, then calls loadAds2
 * if fewer than maxSize ads are held. loadAds2 sets loading, and NativeAdLoadListener2 clears it,
 * stores each ad as current, adds it to ads and notifies the NativeAdCallback. bindAd fills a
 * UnifiedNativeAdView from one ad.
 */
package com.d.a.a.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrobex.boost.resid.ResIds;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.adsdk.core.lib.util.AdRateLimiter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class NativeAdManager2 extends NativeAdStore {

    private static final String TAG = NativeAdManager2.class.getSimpleName();
    private static NativeAdManager2 instance;

    private AdLoader.Builder builder;
    private String adUnitId = "YOUR_PUBLISHER_ID/YOUR_NATIVE_UNIT_ID";


    /**
     * Set by loadAds2 and cleared by NativeAdLoadListener2 when an ad arrives. While it is true,
     * nextAd starts no new request.
     */
    public boolean loading = false;

    private Context context;
    private int maxCachedAds = 5;
    String label = "";
    private boolean autoRefresh = false;

    /**
     * May be null; NativeAdLoadListener2 checks it before calling onAdLoaded.
     */
    NativeAdCallback listener;


    private NativeAdManager2(Context context) {
        // Keeps the application context, so the singleton does not hold the Activity or other
        // short-lived context it was first given.
        this.context = context.getApplicationContext();
        if (ads == null) {
            ads = new ArrayList<>();
        }


        // Overrides NativeAdStore's default of 5, so requestAds loads more only while fewer than 8
        // ads are cached.
        maxSize = 8;
        // Resets the static index that every NativeAdStore shares.
        currentIndex = 0;

    }

    public static NativeAdManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager2(context);
        }
        return instance;
    }


    // Hands out cached ads in turn; requests new ones once the end of the cache is reached.
    public NativeAdWrapper nextAd(String adUnitId, int callFrom) {

        NativeAdWrapper ad = null;
        if ((ads != null) && (ads.size() > 0)) {
            try {
                // Example with three cached ads and lastIndex 0: successive calls return ads 1, 2,
                // 0, then 1 again. After the call that returns ad 2, currentIndex reaches 3, a
                // request starts if none is loading, and the index wraps to 0.
                if (ads.size() > (lastIndex + 1)) {
                    currentIndex = lastIndex + 1;
                }

                ad = ads.get(currentIndex);
            } catch (Exception e) {
                // currentIndex can lie past the list, for example after the cache was cleared and
                // refilled with fewer ads. The IndexOutOfBoundsException then falls back to the
                // first ad.
                ad = ads.get(0);
            }

            lastIndex = currentIndex;

            currentIndex++;
            if (currentIndex >= ads.size()) {
                // The ad is picked before requestAds runs, so it is still returned even if
                // resetIfNeeded empties the cache.
                if (!loading) {
                    requestAds(adUnitId, callFrom);
                }
                currentIndex = 0;
            }
        } else {
            // With an empty cache, null is returned and a load starts; the ad arrives later
            // through NativeAdLoadListener2.
            if (!loading) {
                requestAds(adUnitId, callFrom);
            }
        }
        return ad;
    }


    public void setCurrent(NativeAdWrapper current) {
        this.current = current;
    }

    public void setListener(NativeAdCallback listener) {
        this.listener = listener;
    }


    public void bindAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {

        // If a view is missing or is not a TextView, the exception is caught and the remaining
        // steps are skipped, leaving the view partly filled.
        try {
            ad.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener(this));

            adView.setMediaView((MediaView) adView.findViewById(ResIds.ad_media));

            adView.setHeadlineView(adView.findViewById(ResIds.nativeAdTitle_admob));
            adView.setBodyView(adView.findViewById(ResIds.nativeAdBody_admob));
            adView.setCallToActionView(adView.findViewById(ResIds.ad_layout_admob));

            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((TextView) adView.findViewById(ResIds.adunit_button_tv_admob)).setText(ad.getCallToAction());


            // setNativeAd comes last, so the SDK tracks clicks and impressions on the headline,
            // body, media and call-to-action views registered above.
            adView.setNativeAd(ad);
        } catch (Exception e) {
        }

    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAds2(String adUnitIdFromCloud, final int batchSize, final boolean request) {
        // A null or empty id keeps the unit id that was set earlier.
        if (!TextUtils.isEmpty(adUnitIdFromCloud)) {
            setAdUnitId(adUnitIdFromCloud);
        }
        loading = true;
        // Example: the id "X/Y" is requested as "ca-app-pub-X/Y".
        String wholeAdUnitKey = "ca-app-pub-" + adUnitId;
        builder = new AdLoader.Builder(context, wholeAdUnitKey);

        // request decides whether NativeAdLoadListener2 adds each loaded ad to the cache or only
        // makes it current.
        builder.forUnifiedNativeAd(new NativeAdLoadListener2(this, request));

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder.withAdListener(new AdEventListener(this)).build();
        // Devices with the listed hashed ids receive test ads instead of live ones.
        AdRequest request1 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("24E93274A040E3DA04CFC7B16937022E")
                .addTestDevice("F9E18FDA7B8CBE001EE0797364ADC9CC")
                .addTestDevice("C892F17CAC767DF8A4C9939B4DEA8D17")
                .build();
        // batchSize is the number of ads asked for in one call. From requestAds it is the callFrom
        // value, so requestAd asks for 3.
        adLoader.loadAds(request1, batchSize);

    }


    // Clears the cache when it is empty or the refresh interval has passed.
    public boolean resetIfNeeded() {

        // minCount is 1, so this is true once more than 1,800,000 ms (30 minutes) have passed
        // since the stored time. The first call is true because nothing is stored yet, and each
        // true result stores the current time.
        boolean expired = AdRateLimiter.tryAcquire(context, minCount, "ADMOB_AUTO_VALUE", "ADMOB_AUTO_KEY");
        if (ads == null || expired || ads.size() == 0) {
            if (ads == null) {
                ads = new ArrayList<>();
            } else {
                ads.clear();
            }
            currentIndex = 0;
            // refreshing stays false until NativeAdLoadListener2 receives the next ad.
            setRefreshing(false);
            return true;

        }
        return false;
    }


    /**
     * Returns the most recently added ad without moving the nextAd cursor, or null when the cache
     * is empty.
     */
    public NativeAdWrapper peekLastAd() {
        NativeAdWrapper ad = null;

        if ((ads != null) && (ads.size() > 0)) {
            try {
                ad = ads.get(ads.size() - 1);
            } catch (Exception exception) {
            }
        }
        return ad;
    }


    public NativeAdWrapper requestAd(String adUnitId) {
        return nextAd(adUnitId, 3);
    }

    public void requestAds(String adUnitId, int callFrom) {
        try {
            refreshing = false;
            // Runs before the size check, so an expired cache is emptied first and then refilled.
            resetIfNeeded();
            if (ads != null) {
                if (ads.size() < maxSize) {
                    loadAds2(adUnitId, callFrom, true);
                }
            } else {
                ads = new ArrayList<>();
                loadAds2(adUnitId, callFrom, true);
            }
        } catch (Throwable th) {
            // Any Throwable only sets the failed flag; the caller never sees an exception.
            setFailed(true);
        }
    }

}
