/*
 * Sets a NotificationGroup's enabled flag when the list expands it, the counterpart of the
 * collapse listener that clears it.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ExpandableListAdapter adapter;

    GroupExpandListener(ExpandableListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onGroupExpand(int groupPos) {
        // The cast requires every group the adapter returns to be a NotificationGroup.
        NotificationGroup group = (NotificationGroup) adapter.getGroup(groupPos);
        group.setEnabled(true);
    }
}
