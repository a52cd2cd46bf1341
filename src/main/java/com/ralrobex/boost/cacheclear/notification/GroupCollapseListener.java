/*
 * Clears a NotificationGroup's enabled flag when the list collapses that group.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ExpandableListAdapter adapter;

    GroupCollapseListener(ExpandableListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onGroupCollapse(int groupPos) {
        // The adapter's groups must be NotificationGroup instances; any other type throws
        // ClassCastException here.
        NotificationGroup group = (NotificationGroup) adapter.getGroup(groupPos);
        group.setEnabled(false);
    }
}
