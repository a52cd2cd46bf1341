/*
 * Toggles the selection of every file in one FileGroup when its header is clicked, then refreshes
 * the grid and the activity's total size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

/**
 * The listener is for select group only
 */
class GroupClickListener2 implements View.OnClickListener {
    final ExpandableGridAdapter adapter;

    GroupClickListener2(ExpandableGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the group position set by ExpandableGridAdapter.getGroupView. A missing
            // or out-of-range value is ignored without any logging.
            Integer position = (Integer) v.getTag();
            if (position != null) {
                FileGroup group = adapter.activity.groups.get(position);
                if (group != null) {
                    group.toggleSelectAll();
                    adapter.notifyDataSetChanged();
                    adapter.activity.updateTotalSize();
                }
            }
        } catch (Throwable ex) {
        }
    }
}
