/*
 * Caches a row's four views so NotificationAdapter reuses them instead of looking them up again.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final NotificationAdapter adapter;
    TextView title;
    TextView content;
    TextView time;
    ImageView icon;

    ViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
