package com.d.a.a.ads;

import android.content.Context;

/**
 * Keeps one native ad at hand for the charge, unlock, boost and leftover screens. fetchAd loads a
 * new one only when the current ad is missing or older than an hour; screens read it with
 * getCurrent and hear of a new one through onAdLoaded.
 */
public class NativeAdFetcher extends NativeAdSource {

    private static NativeAdFetcher instance;

    private NativeAdFetcher(Context context) {
        super(context);
        maxSize = 1;
    }

    public static NativeAdFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdFetcher(context);
        }
        return instance;
    }

    public void fetchAd(String adUnitId) {
        if (current == null || System.currentTimeMillis() - current.getLoadedAt() > AD_LIFETIME_MS) {
            load(adUnitId, 1);
        }
    }
}
