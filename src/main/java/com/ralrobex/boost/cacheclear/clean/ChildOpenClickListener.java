/*
 * Opens the file behind one cell of the expandable grid. The view tag gives the group, row and
 * column, and these map to an index in the group's flat item list.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.DebugLog;
import base.util.ui.listview.ChildPosition;
import util.SdkVersion;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens the file of the clicked grid cell, found through the ChildPosition on the view.
 */
class ChildOpenClickListener implements View.OnClickListener {
    final ExpandableGridAdapter adapter;

    ChildOpenClickListener(ExpandableGridAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        try {
        	ChildPosition data = (ChildPosition) v.getTag();
            if (data != null) {
                FileGroup group = adapter.activity.groups.get(data.groupPosition);
                ArrayList<CacheFile> items = group.items;
                // Each row holds columnCount cells, so row 2, column 1 with 3 columns gives index
                // 2 * 3 + 1 = 7.
                int index = data.childPosition * adapter.activity.columnCount + data.column;
                CacheFile item = items.get(index);
                SdkVersion.openFile(new File(item.path), adapter.activity.getContext());
            }
        } catch (Exception ex) {
            // Bad tags, out-of-range indexes and open failures are only logged.
            DebugLog.logException(GridItemActivity.TAG, ex);
        }
    }
}
