/*
 * When the dialog this listener is attached to is dismissed, it detaches the native ad callback
 * from whichever manager served the ad. That is the NativeAdManager2 singleton when the activity
 * flagged a fallback ad, and otherwise the NativeAdManager passed in.
 */
package com.ralrobex.boost.cacheclear;

import android.content.Context;
import android.content.DialogInterface;

import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.adsdk.core.lib.callback.NativeAdCallback;

class AdDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;
    final Context context;
    final NativeAdManager config;

    AdDismissListener(MainActivity activity, Context context, NativeAdManager config) {
        this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.usingFallbackAd) {
            NativeAdManager2.getInstance(context)
                    .setListener((NativeAdCallback) null);
        } else {
            config.setEventListener((NativeAdCallback) null);
        }
    }
}
