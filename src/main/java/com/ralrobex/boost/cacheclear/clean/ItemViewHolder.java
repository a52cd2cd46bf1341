/*
 * Caches the subviews of one file list row, stored as the row view's tag by
 * FileListAdapter.getView, so recycled rows are rebound without findViewById.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsTextView;

class ItemViewHolder {
    final ListItemActivity activity;
    public IconicsTextView iconView;
    public TextView nameView;
    public TextView sizeView;
    public CheckBox checkBox;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;

    ItemViewHolder(ListItemActivity activity) {
        this.activity = activity;
    }
}
