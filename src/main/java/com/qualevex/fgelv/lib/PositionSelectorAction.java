/*
 * A Runnable bound to one FloatingGroupExpandableListView that holds no state of its own, so every
 * run acts on whatever floating group the list has at that moment.
 */
package com.qualevex.fgelv.lib;

class PositionSelectorAction
        implements Runnable {

    final FloatingGroupExpandableListView listView;

    PositionSelectorAction(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }

    /**
     * Marks the list and listView.floatingGroupView pressed, in that order, after
     * listView.positionSelectorOnFloatingGroup() runs.
     */
    public void run() {

        listView.positionSelectorOnFloatingGroup();

        listView.setPressed(true);

        // Skipped when no floating group view exists; the list itself stays pressed anyway.
        if (listView.floatingGroupView != null)
            listView.floatingGroupView.setPressed(true);
    }
}
