/*
 * Finishes a group's expand animation: it returns the group to normal mode and refreshes the
 * adapter, so the list swaps the animated container for the real child views.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

class ExpandEndListener implements Animation.AnimationListener {
    final ExpandableChildAdapter adapter;
    final int groupPosition;
    final ChildContainerView childView;

    ExpandEndListener(ExpandableChildAdapter adapter,
                      int groupPosition, ChildContainerView childView) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childView = childView;
    }

    public void onAnimationEnd(Animation animation) {
        // This must come before the refresh, since getChildrenCount and getChildView read this
        // flag.
        adapter.setGroupClosed(groupPosition);
        adapter.notifyDataSetChanged();
        // Reset the animation status
        childView.setTag(0);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
