package com.d.a.a.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Passes NativeAdManager2's load failures and ad events to the manager's NativeAdCallback. A
 * failed load clears the loading flag, so the next nextAd call may start another one.
 */
class AdEventListener extends AdListener {

    final NativeAdManager2 manager;

    AdEventListener(NativeAdManager2 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        manager.loading = false;
        manager.setFailed(true);
        if (manager.listener != null) {
            manager.listener.onAdFailed();
        }
    }

    @Override
    public void onAdClicked() {
        if (manager.listener != null) {
            manager.listener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        if (manager.listener != null) {
            manager.listener.onAdImpression();
        }
    }

    // The user opened the ad: screens that showed it close or note the time.
    @Override
    public void onAdOpened() {
        if (manager.listener != null) {
            manager.listener.onAdOpened();
        }
    }
}
