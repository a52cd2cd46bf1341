package com.d.a.a.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;

/**
 * Keeps at most one interstitial ad, for the interstitial unit of the remote ad config, loading or
 * ready to show. Screens show it with getInterstitial().show() after isAdLoaded().
 */
public class InterstitialAdManager {

    /** After a failed load, no new load starts for this long. */
    static final long RETRY_DELAY_MS = 60000L;

    private static InterstitialAdManager instance;

    private final Context context;
    private InterstitialAd interstitial;
    boolean loading = false;
    long failedAt = 0;
    /** Shows in the current counting window; the screens write it after each show. */
    public int showCount;

    private InterstitialAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager(context);
        }
        return instance;
    }

    public boolean isAdLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    public boolean isLoading() {
        return loading;
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    /**
     * Starts a load unless one runs, an ad is ready, or the last load failed less than
     * RETRY_DELAY_MS ago. A failed load leaves isAdLoaded false.
     */
    public void loadAd() {
        if (loading || isAdLoaded() || System.currentTimeMillis() - failedAt < RETRY_DELAY_MS) {
            return;
        }
        loading = true;
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-" + RemoteConfigManager.getInstance(context).getConfig().getInterstitialUnitId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                failedAt = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                failedAt = System.currentTimeMillis();
            }

            // A shown interstitial cannot be shown again.
            @Override
            public void onAdClosed() {
                if (interstitial == ad) {
                    interstitial = null;
                }
            }
        });
        interstitial = ad;
        ad.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (interstitial != null) {
            interstitial.setAdListener(null);
            interstitial = null;
        }
        loading = false;
    }
}
