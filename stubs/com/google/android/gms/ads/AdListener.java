// Stand-in for com.google.android.gms.ads.AdListener of Google Play services ads (not served here).
// Only the callbacks the app overrides; every one does nothing by default, as in the SDK.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
