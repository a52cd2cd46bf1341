/*
 * Clears the pressed state of the list and its floating group view, then redraws.
 */
package com.qualevex.fgelv.lib;

class ClearSelectorAction
        implements Runnable {

    final FloatingGroupExpandableListView listView;

    ClearSelectorAction(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }

    public void run() {

        listView.setPressed(false);

        // floatingGroupView can be null, hence the check.
        if (listView.floatingGroupView != null)
            listView.floatingGroupView.setPressed(false);

        listView.invalidate();
    }

}
