/*
 * On a locale change, refills any ad manager whose cache is empty. NativeAdManager gets the
 * interstitial unit and NativeAdManager2 gets the banner unit, with both unit ids read from the
 * remote config.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;

public class ConfigEventReceiver extends BroadcastReceiver {
    public static final String TAG = ConfigEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            AdConfig config = RemoteConfigManager.getInstance(context).getConfig();
            // A null from peekLastAd counts as an empty cache, so an ad that is already cached is
            // never fetched again here.
            if (NativeAdManager.getInstance(context).peekLastAd() == null){
                NativeAdManager.getInstance(context).fetchAds(config.getInterstitialUnitId());
            }
            if(NativeAdManager2.getInstance(context).peekLastAd() == null) {
                NativeAdManager2.getInstance(context).requestAds(config.getBannerUnitId(), 4);
            }
        }
    }
}
