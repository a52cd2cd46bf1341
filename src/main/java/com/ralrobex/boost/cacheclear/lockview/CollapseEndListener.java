/*
 * Finishes a group's collapse animation: it returns the group to normal mode, collapses the group
 * in the ExpandableListView and refreshes the list.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

class CollapseEndListener implements Animation.AnimationListener {
    final ExpandableChildAdapter mAdapter;
    final int mGroupPosition;
    final ExpandableListView mListView;
    final GroupState groupState;
    final ChildContainerView mChildView;

    CollapseEndListener(ExpandableChildAdapter adapter,
                        int groupPosition, ExpandableListView listView, GroupState groupState,
                        ChildContainerView childView) {
        mAdapter = adapter;
        mGroupPosition = groupPosition;
        mListView = listView;
        this.groupState = groupState;
        mChildView = childView;
    }

    public void onAnimationEnd(Animation animation) {
        // Clearing the expanded flag first makes the refresh use the real child count and views
        // instead of the animated container.
        mAdapter.setGroupClosed(mGroupPosition);
        mListView.collapseGroup(mGroupPosition);
        mAdapter.notifyDataSetChanged();
        // With -1, the next collapse starts from a freshly measured height; tag 0 lets the
        // container start a new animation.
        groupState.animatedHeight = -1;
        mChildView.setTag(0);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
