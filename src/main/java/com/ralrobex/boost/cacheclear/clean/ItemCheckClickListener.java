package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import java.util.ArrayList;

import base.util.ui.listview.GridCellTag;

/**
 * Toggles one photo and updates its group ratio, so the group checkbox and size total match the
 * change.
 */
class ItemCheckClickListener implements View.OnClickListener {
    final DuplicatePhotoAdapter adapter;

    ItemCheckClickListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            GridCellTag info = (GridCellTag) v.getTag();
            if (null != info) {
                PhotoGroup group = adapter.activity.groups.get(info.groupIndex);
                ArrayList<PhotoItem> items = group.items;
                // Row and column map back to the item as displayLimit * row + column.
                PhotoItem item = items.get(DuplicatePhotoActivity.displayLimit * info.rowIndex + info.columnIndex);
                item.toggleSelected();
                group.updateCheckedRatio();
                adapter.activity.adapter.notifyDataSetChanged();
                adapter.activity.refreshSelectedSize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
