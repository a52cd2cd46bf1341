package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

/**
 * Toggles the big-file row whose position is the clicked view's tag, then refreshes the screen's
 * totals.
 */
class CheckClickListener implements View.OnClickListener {
    final FileListAdapter2 adapter;

    CheckClickListener(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        if (position == null) {
            return;
        }
        adapter.toggleItem(position.intValue());
        adapter.activity.initTitlebar();
    }
}
