/*
 * Shows the loaded app list: unless the activity is finishing, it hides the progress indicator and
 * reveals the list. The first result builds an AppLockAdapter, stored on the activity, plus a
 * staggered row animation; later results only tell that adapter to refresh.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import com.ralrobex.boost.cacheclear.cache.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class AppListLoadCallback implements ResultCallback<AppInfo> {
	final AppListActivity activity;

    AppListLoadCallback(AppListActivity activity) {
        this.activity=activity;
    }

    @Override
	public void onResult(List<AppInfo> resultGroup) {
        if (!activity.isFinishing()) {
            activity.hideProgress();
            activity.listView.setVisibility(View.VISIBLE);
            if (activity.adapter==null) {
                LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(activity.getApplicationContext(),
                        AnimationIds.list_item_anim));
                controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                // Each row starts 0.2 of the animation's duration after the previous row, so with
                // a 300 ms animation the rows begin 60 ms apart.
                controller.setDelay(0.2f);
                activity.adapter = new AppLockAdapter(
                        activity.getApplicationContext()
                        , (ArrayList) resultGroup
                        ,new AppListItemClickListener(this));
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setLayoutAnimation(controller);
            } else {
                // resultGroup is not passed in here, so the adapter redraws from the list it was
                // built with.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
