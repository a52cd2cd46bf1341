/*
 * Requests a fresh layout of the activity's list when scrolling stops, only on the device models
 * matched by either DeviceUtil check; other scroll events do nothing.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.AbsListView;

import util.DeviceUtil;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final DuplicatePhotoActivity activity;

    ScrollStateListener(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (DeviceUtil.isMeizuM040() || DeviceUtil.isMeizuM35x()) {
                    activity.listView.requestLayout();
                }
                break;
        }
    }
}
