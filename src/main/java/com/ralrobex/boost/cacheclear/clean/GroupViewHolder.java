/*
 * Holds a group header's title, checkbox and container views, stored as the view's tag so recycled
 * headers skip findViewById.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {
    final DuplicatePhotoActivity activity;
    public TextView title;
    public CheckBox checkBox;
    public RelativeLayout container;

    GroupViewHolder(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }
}
