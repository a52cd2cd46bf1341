/*
 * Handles a tap on the floating group header: the list view's group click listener gets it first,
 * and only a false or missing answer toggles and selects that group.
 */
package com.qualevex.fgelv.lib;

class FloatingGroupClickAction
        implements Runnable {

    final FloatingGroupExpandableListView listView;

    FloatingGroupClickAction(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        listView = floatinggroupexpandablelistview;
    }


    public void run() {

        // toggles the group unless a click listener has handled the click
        boolean flag = true;
        if (listView.onGroupClickListener != null)
            flag = !listView.onGroupClickListener.onGroupClick(listView, listView.floatingGroupView, listView.floatingGroupPosition, listView.wrapperAdapter.getGroupId(listView.floatingGroupPosition));
        if (flag) {
            // floatingGroupPosition is read when the action runs, not when it was created.
            if (listView.wrapperAdapter.isGroupExpanded(listView.floatingGroupPosition))
                listView.collapseGroup(listView.floatingGroupPosition);
            else
                listView.expandGroup(listView.floatingGroupPosition);
            listView.setSelectedGroup(listView.floatingGroupPosition);
        }
    }
}
