/*
 * Toggles every photo in the group whose header was tapped, reading the position from the
 * container tag that getGroupView sets. A group with nothing selected becomes fully selected and
 * any other group is cleared, then the list and selected size refresh.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener {
    final DuplicatePhotoAdapter adapter;

    GroupToggleClickListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            int groupPosition = ((Integer) v.getTag()).intValue();
            PhotoGroup groupData = adapter.activity.groups.get(groupPosition);
            if (null != groupData) {
                groupData.toggleAll();
                adapter.notifyDataSetChanged();
                adapter.activity.refreshSelectedSize();
            }
        } catch (Throwable e) {
        }
    }
}
