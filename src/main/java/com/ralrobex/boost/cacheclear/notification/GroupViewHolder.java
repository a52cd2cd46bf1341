/*
 * Caches one group row's title and indicator views for AppExpandableAdapter, kept in the row's
 * tag.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.widget.TextView;

import com.iconics.view.IconicsTextView;

public class GroupViewHolder {
    TextView titleView;
    IconicsTextView toggleTextView;
    final AppSettingActivity activity;

    public GroupViewHolder(AppSettingActivity a) {
        activity = a;
    }

}
