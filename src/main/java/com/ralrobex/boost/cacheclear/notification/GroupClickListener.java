/*
 * Decides whether a click on a group header in an expandable list is consumed.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final boolean clickDisabled;

    GroupClickListener(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // When clickDisabled is false this returns true, which consumes the click so the group
        // neither expands nor collapses. When it is true this returns false, and the list toggles
        // the group.
        return !clickDisabled;
    }

}
