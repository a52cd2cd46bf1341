/*
 * Caches the title, clickable container and checkbox of one grid header, so
 * ExpandableGridAdapter.getGroupView can rebind a recycled view without lookups.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Group item's view holder
 */
class GroupViewHolder2 {
    final GridItemActivity activity;
    public TextView titleView;
    public RelativeLayout container;
    public CheckBox checkBox;
    
    GroupViewHolder2(GridItemActivity activity) {
        this.activity = activity;
    }
}
