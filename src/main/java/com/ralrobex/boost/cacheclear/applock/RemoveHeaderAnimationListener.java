/*
 * Tracks an app-list header animation. animationRunning is true from start to end. When the
 * animation ends, the header view is removed from the list and the activity's header reference is
 * cleared.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.animation.Animation;

class RemoveHeaderAnimationListener implements Animation.AnimationListener {

    final AppListActivity activity;

    final View headerView;

    RemoveHeaderAnimationListener(AppListActivity appListActivity, View view) {
        activity = appListActivity;
        headerView = view;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.listView.removeHeaderView(headerView);
        // The activity's reference is dropped so that it no longer points at a view that has been
        // removed from the list.
        activity.headerView = null;
        activity.animationRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        activity.animationRunning = true;
    }

}
