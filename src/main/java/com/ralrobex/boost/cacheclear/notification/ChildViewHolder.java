/*
 * Caches one child row's title, icon and switch views for AppExpandableAdapter, kept in the row's
 * tag.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.widget.ImageView;
import android.widget.TextView;

public class ChildViewHolder {
    TextView titleView;
    ImageView iconView;
    ImageView toggleIconView;
    final AppSettingActivity activity;

    public ChildViewHolder(AppSettingActivity a) {
        activity = a;
    }

}
