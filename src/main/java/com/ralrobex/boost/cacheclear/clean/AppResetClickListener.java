/*
 * Opens a ResetConfirmDialog for the tapped row, finding the item through the Integer position the
 * adapter stores in the container's tag; taps are ignored while the activity reports a running
 * task.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

class AppResetClickListener implements View.OnClickListener {

    final AppResetAdapter adapter;

    AppResetClickListener(AppResetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(adapter.activity.isTaskRunning()) return;

        Integer pos = (Integer) view.getTag();

        if(pos!=null) {
            AppResetItem item = adapter.activity.adapter.getItemAt(pos.intValue());
            adapter.activity.lastTime = item.size;
            new ResetConfirmDialog(adapter.activity, item.name, item.packageName, pos);
        }
    }
}
