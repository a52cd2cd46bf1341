// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of Google Play services ads (not
// served here). Abstract as in the SDK, which alone makes instances; the stand-in SDK never fills,
// so no instance ever reaches the app. Only the members the app calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
