package com.qualevex.fgelv.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class FloatingGroupLongPressListener
        extends GestureDetector.SimpleOnGestureListener {

    final FloatingGroupExpandableListView listView;

    FloatingGroupLongPressListener(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }

    public void onLongPress(MotionEvent motionevent) {

        // Acts only when listView.floatingGroupView exists and is not long-clickable.
        if (listView.floatingGroupView != null && !listView.floatingGroupView.isLongClickable()) {
            // sets the context menu info of the floating group view before showing the menu
            ReflectionUtils.setFieldValue(
                    AbsListView.class,
                    "mContextMenuInfo",
                    listView,
                    new ExpandableListView.
                            ExpandableListContextMenuInfo(
                            listView.floatingGroupView,
                            ExpandableListView.
                                    getPackedPositionForGroup(listView.floatingGroupPosition),
                            listView.wrapperAdapter.getGroupId(listView.floatingGroupPosition)));
            // Runs even if the reflective write failed, because ReflectionUtils.setFieldValue only
            // logs its errors. The menu then gets whatever info the field held before.
            listView.showContextMenu();
        }

    }

}
