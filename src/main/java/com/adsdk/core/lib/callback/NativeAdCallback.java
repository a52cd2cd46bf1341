package com.adsdk.core.lib.callback;

/**
 * NativeAdLoadListener2 calls initTitlebar after every loaded native ad.
 */
public interface NativeAdCallback {
    void initTitlebar();

    void applySkinTheme();

    void onAdClicked();

    void onAdFailed();

    void onAdImpression();
}
