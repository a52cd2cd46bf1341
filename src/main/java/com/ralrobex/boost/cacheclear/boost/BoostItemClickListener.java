/*
 * Row click handler: it ignores clicks while cleaning or scanning or when the fragment is
 * detached, maps the clicked row to its process through the view's tag and opens item options for
 * that label and package.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.view.View;

import swift.android.os.ModernAsyncTask;

class BoostItemClickListener implements View.OnClickListener {

    final BoostListAdapter adapter;

   BoostItemClickListener(BoostListAdapter boostListAdapter) {
        this.adapter = boostListAdapter;
    }

    @Override
    public void onClick(View v) {
        // If task is running - action is ignored
        if ((adapter.fragment.deleteTask != null && adapter.fragment.deleteTask.getStatus() == ModernAsyncTask.Status.RUNNING)
                || adapter.fragment.isScanning()
                || !adapter.fragment.isAdded()) {
            return;
        }
        
        // The tag is the row position set by BoostListAdapter.getView on the top layout.
        Integer position = (Integer) v.getTag();
        
        if (position == null || adapter.fragment.adapter == null 
                || position.intValue() < 0
                || position.intValue() >= adapter.fragment.adapter.getCount()) {
            return;
        }
        final ProcessItem item = adapter.fragment.adapter.getProcess(position);
      final String title = item.label;
      final String pkgName = item.packageName;
      
        // The created instance is not stored here.
        new ItemOptionsCallback(adapter.fragment, position, title, pkgName);
        
    }
}
