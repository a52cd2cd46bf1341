/*
 * Holds references to the views of one clean-list row (its container, name, size, icon, checkbox,
 * progress indicator and arrow), together with the CleanActivity that owns the list.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.iconics.view.IconicsTextView;

class ViewHolder {
    final CleanActivity activity;
    public RelativeLayout container;
    public TextView nameView;
    public TextView sizeView;
    public IconicsTextView iconView;
    public CheckBox checkBox;
    public CircularProgressView progressView;
    public IconicsTextView arrowView;

    ViewHolder(CleanActivity activity) {
        this.activity = activity;
    }
}
