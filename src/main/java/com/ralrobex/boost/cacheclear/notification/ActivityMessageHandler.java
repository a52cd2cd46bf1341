/*
 * Applies list-screen updates to NotificationListActivity as numbered messages, holding the
 * activity only weakly and ignoring messages once it is gone or finishing. All messages share the
 * activity's notifications list, adapter, action text, interstitial ad and suppressAd flag: 1
 * installs a loaded list, 3 clears the list and the stored notifications, 4 redraws, 5 handles an
 * emptied list, and 6 resets suppressAd and starts loading an ad that messages 3 and 5 can later
 * show.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.AdUtil;

class ActivityMessageHandler extends Handler {
    private WeakReference<Activity> activityRef = null;

    public ActivityMessageHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast throws ClassCastException if the handler was built for any other kind of
        // activity.
        NotificationListActivity nla = (NotificationListActivity) activityRef.get();
        if (nla == null || nla.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                // The adapter reads nla.notifications on every call, so the new list shows only
                // after the reference is swapped and notifyDataSetChanged runs.
                nla.notifications = (ArrayList<NotificationBean>) msg.obj;
                nla.adapter.notifyDataSetChanged();
                // An empty or null list hides the action text and shows a zero result.
                if (nla.notifications == null || nla.notifications.size() <= 0) {
                    nla.actionText.setVisibility(View.INVISIBLE);
                    nla.showResult(0L);
                } else {
                    nla.actionText.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                nla.showResult(0L);
                nla.notifications.clear();
                nla.adapter.notifyDataSetChanged();
                ToastUtil.showResource(nla.getApplicationContext(), R.string.delete_successful, Toast.LENGTH_LONG);
                // The in-memory list and the screen are cleared first; clearAll then clears the
                // database and the message-center notification.
                NotificationDataManager.getInstance(nla.getApplicationContext()).clearAll();
                // The ad is shown only once it has fully loaded; otherwise suppressAd keeps the
                // value message 6 gave it.
                if (nla.interstitialAd != null && nla.interstitialAd.isLoaded()) {
                    nla.interstitialAd.show();
                    // remember the opportunity to show ad is used.
                    nla.suppressAd = true;
                }
                break;

            case 4:
                nla.adapter.notifyDataSetChanged();
                if (nla.notifications == null || nla.notifications.size() <= 0) {
                    nla.actionText.setVisibility(View.INVISIBLE);
                } else {
                    nla.actionText.setVisibility(View.VISIBLE);
                }
                break;

            case 5:
                // Acts only when the adapter reports no rows.
                if (nla.adapter.isEmpty()) {
                    if (nla.interstitialAd != null && nla.interstitialAd.isLoaded()) {
                        nla.interstitialAd.show();
                        // remember the opportunity to show ad is used.
                        nla.suppressAd = true;
                    }
                    nla.showResult(0L);
                }
                break;

            case 6:
                // reset the flag.
                nla.suppressAd = false;
                if (AdUtil.shouldLoadAd(nla.getApplicationContext())) {
                    nla.interstitialAd = new InterstitialAd(nla.getApplicationContext());
                    nla.interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder().
                            addTestDevice("YOUR_TEST_DEVICE_ID_1").
                            addTestDevice("YOUR_TEST_DEVICE_ID_2").
                            build();
                    nla.interstitialAd.loadAd(adRequest);
                }
                break;
        }
    }
}
