package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import swift.android.os.ModernAsyncTask;

/**
 * Clears every checked child in the background. While it runs, toolbar button 2 acts as cancel.
 */
class ClearCacheTask extends ModernAsyncTask<Void, Void, Void> {
    final CleanActivity activity;
    long bytesCleared = 0l;

    ClearCacheTask(CleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs off the main thread; ChildClickListener2 posts list changes through the handler
        // instead of touching views.
        activity.adapter.forEachChild(new ChildClickListener2(this));
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (activity.headerItem != null)
                activity.headerView.setVisibility(View.GONE);
            // ChildClickListener2 adds to bytesCleared, so each run starts from zero.
            bytesCleared = 0;
            ProgressViewHelper.showProgressVisibility(activity, true);
            ToolbarHelper.setViewVisible(activity.toolbar, false);
            ToolbarHelper.setToolbarButtonVisible(activity.toolbar, false);
            // onCancelled swaps the buttons back and restores the clean label.
            ToolbarHelper.setToolbarButton2Visible(activity.toolbar, true);
            ToolbarHelper.setToolbarButton2Text(activity.toolbar,
                    activity.getString(R.string.string_function_cancel));
            activity.footerView.setVisibility(View.GONE);
        } catch (Exception e) {
            // UI failures are logged and never stop the task from starting.
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            ToolbarHelper.setToolbarButtonVisible(activity.toolbar, true);
            ToolbarHelper.setToolbarButton2Visible(activity.toolbar, false);
            ToolbarHelper.setToolbarButton2Text(activity.toolbar,
                    activity.getString(R.string.string_title_scan_clean));
            ProgressViewHelper.showProgressVisibility(activity, false);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            activity.animatedView.clearAnimation();
            // Message 11 tells the activity's handler that clearing is done.
            activity.handler.sendEmptyMessage(11);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }
}
