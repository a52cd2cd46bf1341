package com.ralrobex.boost.cacheclear.boost;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import base.util.format.SizeFormatter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.d.a.a.ads.NativeAdFetcher;

import util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * Codes: 3 shows the result, 6 ends the scan, 7 clears the list and falls through to 8, 8 starts
 * the scan animation and prefetches an ad, 9 ticks progress.
 */
class BoostUiHandler extends Handler {
    private WeakReference<Activity> activityRef = null;

    public BoostUiHandler(Looper looper, Activity act) {
        super(looper);
        activityRef = new WeakReference<>(act);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OneKeyBoostActivity activity = (OneKeyBoostActivity) this.activityRef.get();
        // Messages that arrive after the activity is collected are dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 3: {
                removeMessages(3);
                activity.resultView.setVisibility(View.VISIBLE);
				activity.scanIcon.setVisibility(View.GONE);
				View remove3 = activity.findViewById(R.id.boost_progress_text);
				remove3.setVisibility(View.GONE);
                // Before Android O the freed size is shown; from O onward, the process count.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    activity.showStatusText(activity.totalSize > 0 ? activity.getString(R.string.boost_result_formatted,
                            SizeFormatter.formatSize(activity.getApplicationContext(), activity.totalSize)) : activity.getString(R.string.boost_healthy));
                } else {
                    activity.showStatusText(activity.appCount > 0 ? activity.getString(R.string.ram_memory_safe, activity.appCount) :
                            activity.getString(R.string.boost_healthy));
                }
                break;
            }
            case 6: {
                // Only a fresh scan is recorded, not a cached result.
                if (!activity.useCachedResult) {
                    BoostDataManager.getInstance(activity.getApplicationContext()).recordUpdate();
                }
				activity.spinnerView.clearAnimation();
				activity.spinnerView.setVisibility(View.GONE);
                // The ticker is stopped before 100% is written so a later tick cannot overwrite
                // it.
                activity.uiHandler.removeMessages(9);
                activity.progressText.setText(activity.titleText + ": " + "100%");
				activity.showAd();
                activity.uiHandler.sendEmptyMessage(3);
				break;
            }
            case 7:
                activity.appList.clear();
                // clearing the list also starts the scan animation
            case 8:
                activity.scanIcon.setVisibility(View.VISIBLE);
                activity.scanIcon.startAnimation(activity.resultAnimation);
                activity.resultAnimation.setAnimationListener(new AnimationEndListener(this, activity));
                // Fetches a native ad ahead of time, but only while the network is up.
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    NativeAdFetcher fetcher = NativeAdFetcher.getInstance(activity.getApplicationContext());
                    fetcher.fetchAd(RemoteConfigManager.getInstance(activity.getApplicationContext()).
                            getConfig().getNativeUnitId());

                }
                break;
            case 9: {
                // Progress goes 0, 3, …, 96, 99 and then stays at 99. That is 33 ticks of 80 ms,
                // about 2.6 s.
                if (activity.progress < 97)
                    activity.progress += 3;
                else activity.progress = 99;
                activity.progressText.setText(activity.titleText + ": "
                        + activity.progress + "%");
                activity.uiHandler.sendEmptyMessageDelayed(
                        9, 80L);
                break;
            }
            default:
				break;
		}
	}
}
