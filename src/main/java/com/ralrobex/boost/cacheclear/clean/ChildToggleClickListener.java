/*
 * Flips the selection of one grid cell, located the same way as in ChildOpenClickListener, and
 * refreshes every state that depends on it.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.ui.listview.ChildPosition;

import java.util.ArrayList;

class ChildToggleClickListener implements View.OnClickListener {
    final ExpandableGridAdapter adapter;

    ChildToggleClickListener(ExpandableGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
        	ChildPosition data = (ChildPosition) v.getTag();
            if (data != null) {
                FileGroup group = adapter.activity.groups.get(data.groupPosition);
                ArrayList<CacheFile> items = group.items;
                int index = data.childPosition * adapter.activity.columnCount + data.column;
                CacheFile item = items.get(index);
                item.toggleSelected();
                // The group's selection ratio must be recomputed here, or the header checkbox in
                // getGroupView would keep showing the old checked, partial or empty state.
                group.updateSelectionRatio();
                adapter.activity.adapter.notifyDataSetChanged();
                adapter.activity.updateTotalSize();
            }
        } catch (Throwable ex) {
        	ex.printStackTrace();
        }
    }
}
