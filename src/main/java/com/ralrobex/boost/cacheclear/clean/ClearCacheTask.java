/*
 * Runs the cleaning pass off the UI thread by walking every list child with ChildClickListener2,
 * which adds the freed bytes to bytesCleared. onPreExecute resets that counter, shows progress,
 * and turns the toolbar into a single cancel button. onCancelled brings back the clean button and
 * hides progress. onPostExecute stops the clean button's animation and posts message 11 to the
 * activity handler. Each UI step logs an exception instead of letting it propagate.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import swift.android.os.ModernAsyncTask;

class ClearCacheTask extends ModernAsyncTask<Void, Void, Void> {
    final CleanActivity activity;
    long bytesCleared = 0l;

    ClearCacheTask(CleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.cleanAdapter.forEachChild(new ChildClickListener2(this));
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (activity.dummyLayout != null)
                activity.dummyLayout.setVisibility(View.GONE);
            // The counter starts at zero for the run before the visitor adds each child's payload
            // to it.
            bytesCleared = 0;
            ActivityHelper.showProgressVisibility(activity, true);
            ViewHelper.setViewVisible(activity.toolbarView, false);
            ViewHelper.setToolbarButtonVisible(activity.toolbarView, false);
            ViewHelper.setToolbarButton2Visible(activity.toolbarView, true);
            ViewHelper.setToolbarButton2Text(activity.toolbarView,
                    activity.getString(R.string.string_function_cancel));
            activity.preDrawView.setVisibility(View.GONE);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            ViewHelper.setToolbarButtonVisible(activity.toolbarView, true);
            ViewHelper.setToolbarButton2Visible(activity.toolbarView, false);
            ViewHelper.setToolbarButton2Text(activity.toolbarView,
                    activity.getString(R.string.string_title_scan_clean));
            ActivityHelper.showProgressVisibility(activity, false);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            activity.cleanButton.clearAnimation();
            activity.handler.sendEmptyMessage(11);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }
}
