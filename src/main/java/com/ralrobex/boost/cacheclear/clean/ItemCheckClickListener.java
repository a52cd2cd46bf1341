/*
 * Toggles one photo's selection from its grid cell, then updates the group's ratio, refreshes the
 * list and updates the selected size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import java.util.ArrayList;

import base.util.ui.listview.ChildPosition;

class ItemCheckClickListener implements View.OnClickListener {
    final DuplicatePhotoAdapter adapter;

    ItemCheckClickListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            ChildPosition info = (ChildPosition) v.getTag();
            if (null != info) {
                PhotoGroup group = adapter.activity.groups.get(info.groupPosition);
                ArrayList<PhotoItem> items = group.items;
                // Flat item index from the cell tag: with displayLimit 3, row 2 and column 1 give
                // item 7.
                PhotoItem item = items.get(DuplicatePhotoActivity.displayLimit * info.childPosition + info.column);
                item.toggleSelected();
                // Stores the new ratio so the header checkbox shows the changed state on the next
                // bind.
                group.updateCheckedRatio();
                adapter.activity.adapter.notifyDataSetChanged();
                adapter.activity.refreshSelectedSize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
