/*
 * The list registers this observer on its wrapper adapter, so any data change drops the floating
 * header, which then neither draws nor takes touches until it is built again.
 */
package com.qualevex.fgelv.lib;

import android.database.DataSetObserver;

/**
 * Any change or invalidation of the observed data clears listView.floatingGroupView.
 */
class FloatingGroupDataSetObserver extends DataSetObserver {

    final FloatingGroupExpandableListView listView;

    FloatingGroupDataSetObserver(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }

    public void onChanged() {
        listView.floatingGroupView = null;
    }

    public void onInvalidated() {
        listView.floatingGroupView = null;
    }
}
