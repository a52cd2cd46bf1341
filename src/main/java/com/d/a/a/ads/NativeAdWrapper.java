/*
 * Pairs one loaded UnifiedNativeAd with a type label, its headline and its load time, so the cache
 * can match ads by headline and tell their age.
 */
package com.d.a.a.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdWrapper {
    private String type = "";
    private UnifiedNativeAd ad;
    private String headline = "";
    /**
     * Stays 0 until setLoadedAt runs; NativeAdLoadListener2 sets it to the load time in
     * milliseconds.
     */
    private long loadedAt = 0;

    public NativeAdWrapper(UnifiedNativeAd ad, String str, String headerTitle) {

        this.ad = ad;
        type = str;
        headline = headerTitle;
    }

    public String getType() {
        return type;
    }

    public UnifiedNativeAd getAd() {
        return ad;
    }

    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public String getHeadline() {
        return headline;
    }

}
