/*
 * Toggles the selection of one list row, whose position is stored as the view's tag, then redraws
 * the list and recomputes the activity's total size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

class CheckItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    CheckItemClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null tag fails on unboxing here, and the error is only printed.
            int intValue = (Integer) v.getTag();
            CacheFile item = adapter.activity.items.get(intValue);
            item.toggleSelected();
            adapter.activity.adapter.notifyDataSetChanged();
            adapter.activity.updateTotalSize();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
