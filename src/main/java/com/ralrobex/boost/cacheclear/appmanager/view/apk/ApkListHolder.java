/*
 * Groups the widgets of one list row with the owning fragment. The view fields start null and are
 * set by whatever code inflates the row.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsImageView;

class ApkListHolder {
    final ApkManagerFragment fragment;

    public LinearLayout container;

    public TextView titleView;

    public TextView sizeView;

    public View divider;

    public IconicsImageView iconView;

    public CheckBox checkBox;

    ApkListHolder(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

}
