/*
 * Registered at runtime for screen on and screen off. On screen on, it preloads a banner ad in one
 * of two cases. One is just after the main activity has exited, which also clears that flag. The
 * other is with auto boost on and shouldShowAd agreeing, which also sets unlockShown. On screen
 * off, with auto boost on and shouldShowAd agreeing, it runs a leftover scan on a RefreshThread.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.boost.UnlockScreenActivity;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager2;

public class ScreenOffReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by all instances; this class only ever sets it to true.
	 */
	public static boolean unlockShown = false;
	
	public void register(Context context) {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        intentfilter.addAction("android.intent.action.SCREEN_ON");
        // Registered on a context, so broadcasts arrive only while that registration lasts, and
        // the caller must unregister it.
        context.registerReceiver(this, intentfilter);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

        boolean unlock = false;
        boolean screenOn = false;
        boolean screenOff = false;
        String action = intent.getAction();
        Context appContext = context.getApplicationContext();
        boolean autoBoost = AutoBoostService.enabled;

        if("android.intent.action.SCREEN_ON".equals(action)) {
            screenOn = true;
        } else if("android.intent.action.SCREEN_OFF".equals(action)) {
            screenOff = true;
        }
        if(screenOn) {
            // exitFinished is consumed here, so only the first screen on after an exit preloads
            // through this branch, and unlock keeps the branch below from running.
            if(MainActivity.exitFinished) {
                unlock = true;
                MainActivity.exitFinished = false;
                NativeAdManager2.getInstance(appContext).loadAds2(RemoteConfigManager.getInstance(context).getConfig().getBannerUnitId(), 1, false);
            }
            // Example: with exitFinished true and auto boost on, the branch above makes one
            // preload, none happens here, and unlockShown stays unchanged.
            if(autoBoost && !unlock) {
                {
                    AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
                    if(UnlockScreenActivity.shouldShowAd(appContext, false, adConfig)) {
                        NativeAdManager2.getInstance(appContext).loadAds2(adConfig.getBannerUnitId(), 1, false);
                        unlockShown = true;
                    }
                }
            }
        }
        if(screenOff && autoBoost) {

            {
                AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
                // The same check gates the screen-off scan and the screen-on preload, so both
                // depend on one set of conditions.
                if(UnlockScreenActivity.shouldShowAd(appContext, false, adConfig)) {
                    LeftoverManager leftoverManager = LeftoverManager.getInstance(appContext);
                    try {
                        // A new thread starts on each qualifying screen off, and any failure to
                        // start it is swallowed.
                        RefreshThread refreshThread = new RefreshThread(this, leftoverManager);
                        refreshThread.start();
                    } catch(Exception e) {
                    }
                }
            }
        }
    }
}
