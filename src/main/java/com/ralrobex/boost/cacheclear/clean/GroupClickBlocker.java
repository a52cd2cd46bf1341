/*
 * Consumes every group click on the ExpandableListView by returning true, so tapping a group
 * header never expands or collapses it.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    GroupClickBlocker(GridItemActivity activity) {
        this.activity = activity;
    }

    final GridItemActivity activity;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
