/*
 * Opens PhotoDetailActivity for the tapped cell, passing the group index, the photo's position
 * within the group and a similar-model flag set to true; any exception is ignored.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.view.View;

import base.util.ui.listview.ChildPosition;

class OpenDetailClickListener implements View.OnClickListener {
    final DuplicatePhotoAdapter adapter;

    OpenDetailClickListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            ChildPosition info = (ChildPosition) v.getTag();
            if (null != info) {
                Intent intent = new Intent(adapter.activity, PhotoDetailActivity.class);
                intent.putExtra("extra_list_index", info.groupPosition);
                // Same flat index as for selection: displayLimit * row + column.
                int position = DuplicatePhotoActivity.displayLimit * info.childPosition + info.column;
                intent.putExtra("extra_image_position", position);
                intent.putExtra(PhotoDetailActivity.EXTRA_SIMILAR_MODEL, true);
                adapter.activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
