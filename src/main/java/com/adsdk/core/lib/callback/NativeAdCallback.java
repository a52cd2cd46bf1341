package com.adsdk.core.lib.callback;

/**
 * NativeAdLoadListener2 calls onAdLoaded after every loaded native ad.
 */
public interface NativeAdCallback {
    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdFailed();

    void onAdImpression();
}
