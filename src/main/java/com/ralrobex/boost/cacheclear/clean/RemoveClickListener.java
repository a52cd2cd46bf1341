package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

/**
 * Takes the big-file row whose position is the clicked view's tag off the list; the file itself
 * stays on disk.
 */
class RemoveClickListener implements View.OnClickListener {
    final FileListAdapter2 adapter;

    RemoveClickListener(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        if (position != null) {
            adapter.removeItem(position.intValue());
        }
    }
}
