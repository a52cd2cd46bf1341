package com.qualevex.fgelv.lib;

import android.database.DataSetObserver;

/**
 * Any change or invalidation of the observed data clears a.k.
 */
class f extends DataSetObserver {

    final FloatingGroupExpandableListView a;

    f(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }

    public void onChanged() {
        a.k = null;
    }

    public void onInvalidated() {
        a.k = null;
    }
}
