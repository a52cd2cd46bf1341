/*
 * Click listener set on a floating group header that has no click handling of its own; each click
 * posts the list's toggle action rather than toggling at once.
 */
package com.qualevex.fgelv.lib;

import android.view.View;
import android.view.ViewConfiguration;

class FloatingGroupClickListener
        implements View.OnClickListener {

    final FloatingGroupExpandableListView listView;

    FloatingGroupClickListener(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }

    public void onClick(View view) {
        // listView.floatingGroupClickAction runs after the system pressed-state duration, not inside
        // the click callback.
        listView.postDelayed(listView.floatingGroupClickAction, ViewConfiguration.getPressedStateDuration());
    }
}
