/*
 * Routes UI messages for ApplicationResetActivity by msg.what, and ignores every message while the
 * adapter is null. Code 0 starts a CacheClearTask if none is running. Codes 1 and 4 open tip
 * screens. Code 2 adds a scanned AppResetItem and shows its name in the tip text. Code 3 shows and
 * reloads the list and sets the next button's visibility. Code 5 stores a size for the package in
 * pendingPath.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.AccessTipActivity;
import util.ui.UiUtils;

class ResetMessageHandler extends Handler {
    final ApplicationResetActivity activity;

    ResetMessageHandler(ApplicationResetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.adapter == null)
            return;
        if (msg.what == 0) {
            // start the scan task unless it is already running
            if (!activity.isTaskRunning()) {
                // The task is stored on the activity so that isTaskRunning can refuse a second
                // start on a later message 0.
                activity.task = new CacheClearTask(activity);
                activity.task.execute(new Void[0]);
            }
        } else if (msg.what == 1) {
            Intent intent = new Intent(activity, AppResetTipActivity.class);
            activity.startActivity(intent);
        } else if (msg.what == 2) {
            AppResetItem item = (AppResetItem) msg.obj;
            activity.tipView.setText(activity.getString(R.string.string_reset_bubble_text) + ": " + item.appName);
            activity.adapter.addItem(item);
        } else if (msg.what == 3) {
            try {
                activity.listView.setVisibility(View.VISIBLE);
                activity.reloadAdapter();
                UiUtils.addCommonEmptyView(activity.getContext(), activity.listView,
                        activity.getResources().getString(R.string.empty_accessibility_plugins));
                activity.findViewById(R.id.textview_ignore_hint).setVisibility(View.GONE);
                // The next button is shown only when the reloaded list has at least one item.
                if (activity.adapter.getCount() == 0) {
                    activity.findViewById(R.id.button_next).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.button_next).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                DebugLog.logException(ApplicationResetActivity.TAG4, e);
            }
        } else if (msg.what == 4) {
            Intent intent = new Intent(activity, AccessTipActivity.class);
            intent.putExtra("is_reset", true);
            // Started for a result with request code 2 and the is_reset extra set to true.
            activity.startActivityForResult(intent, 2);
        } else if (msg.what == 5) {
            long payload = (Long) msg.obj;
            // A payload of 12288 or less skips the size update and only scrolls to the pending
            // package.
            if (payload <= 12288L) {
                activity.scrollToPackage(activity.pendingPath);
                return;
            }
            int count = activity.adapter.getCount();
            activity.position = -1;
            for (int i = 0; i < count; i++) {
                if (activity.pendingPath.equals(activity.adapter.getItemAt(i).packageName)) {
                    // If no package matches, position stays -1, and the range check
                    // below relies on that value.
                    activity.position = i;
                    break;
                }
            }
            if (activity.position < 0 || activity.position >= activity.adapter.getCount()) {
                return;
            }
            // The matching item's size is replaced with the payload, and the list is then notified
            // so the row redraws.
            activity.adapter.getItemAt(activity.position).size = payload;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
