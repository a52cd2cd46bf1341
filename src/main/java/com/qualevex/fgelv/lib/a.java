package com.qualevex.fgelv.lib;

import android.widget.AbsListView;

/**
 * Forwards list scroll events to a.i_3 when set, then acts on the scroll itself.
 */
class a
        implements AbsListView.OnScrollListener {

    final FloatingGroupExpandableListView a;

    a(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }


    public void onScroll(AbsListView l, int i, int j, int k) {
        if (a.i_3 != null)
            a.i_3.onScroll(l, i, j, k);
        // Acts only when a.j is set, a.g_3 has groups and at least one item is visible.
        if (a.j && a.g_3 != null && a.g_3.getGroupCount() > 0 && j > 0) {
            a.a(i);
        }
    }

    public void onScrollStateChanged(AbsListView l, int i) {
        if (a.i_3 != null)
            a.i_3.onScrollStateChanged(l, i);
    }
}
