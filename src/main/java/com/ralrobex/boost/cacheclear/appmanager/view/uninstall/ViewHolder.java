package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder.
 */
class ViewHolder {

    /** header layout. */
    public LinearLayout headerLayout;

    /** content layout. */
    public LinearLayout contentLayout;

    /** App icon. */
    public ImageView icon;

    /** App title. */
    public TextView title;

    /** App summary. */
    public TextView summary;

    /** App size. */
    public TextView size;

    /** Checkbox */
    public CheckBox checkBox;

    final AppsFragment fragment;

    ViewHolder(AppsFragment appsFragment) {
        fragment = appsFragment;
    }
}
