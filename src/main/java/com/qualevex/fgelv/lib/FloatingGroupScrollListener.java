package com.qualevex.fgelv.lib;

import android.widget.AbsListView;

/**
 * Forwards list scroll events to listView.onScrollListener when set, then acts on the scroll
 * itself.
 */
class FloatingGroupScrollListener
        implements AbsListView.OnScrollListener {

    final FloatingGroupExpandableListView listView;

    FloatingGroupScrollListener(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }


    public void onScroll(AbsListView l, int i, int j, int k) {
        if (listView.onScrollListener != null)
            listView.onScrollListener.onScroll(l, i, j, k);
        // Acts only when listView.floatingGroupEnabled is set, listView.wrapperAdapter has groups and
        // at least one item is visible.
        if (listView.floatingGroupEnabled && listView.wrapperAdapter != null && listView.wrapperAdapter.getGroupCount() > 0 && j > 0) {
            listView.buildFloatingGroupView(i);
        }
    }

    public void onScrollStateChanged(AbsListView l, int i) {
        if (listView.onScrollListener != null)
            listView.onScrollListener.onScrollStateChanged(l, i);
    }
}
