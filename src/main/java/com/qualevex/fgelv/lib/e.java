package com.qualevex.fgelv.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class e
        extends GestureDetector.SimpleOnGestureListener {

    final FloatingGroupExpandableListView a;

    e(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }

    public void onLongPress(MotionEvent motionevent) {

        // Acts only when a.k exists and is not long-clickable.
        if (a.k != null && !a.k.isLongClickable()) {
            // sets the context menu info of the floating group view before showing the menu
            i.a(
                    AbsListView.class,
                    "mContextMenuInfo",
                    a,
                    new ExpandableListView.
                            ExpandableListContextMenuInfo(
                            a.k,
                            ExpandableListView.
                                    getPackedPositionForGroup(a.l),
                            a.g_3.getGroupId(a.l)));
            // Runs even if the reflective write failed, because i.a only logs its errors. The menu
            // then gets whatever info the field held before.
            a.showContextMenu();
        }

    }

}
