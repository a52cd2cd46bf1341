/*
 * Consumes every group header tap on the expandable list by returning true, so a tap never expands
 * or collapses a group.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;
import android.widget.ExpandableListView;

class DisableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DuplicatePhotoActivity activity;

    DisableGroupClickListener(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View view, int position, long id) {
        return true;
    }
}
