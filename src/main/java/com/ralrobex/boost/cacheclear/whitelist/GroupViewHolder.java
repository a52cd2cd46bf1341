/*
 * Holds the title, arrow and action views of one whitelist group header, stored as the inflated
 * view's tag for reuse.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.widget.TextView;

import com.iconics.view.IconicsTextView;

class GroupViewHolder {

    public IconicsTextView arrowIcon;
    public IconicsTextView actionIcon;
    public TextView titleView;
    final FIgnorelist owner;

    GroupViewHolder(final FIgnorelist ignorelist) {
        super();
        this.owner = ignorelist;
    }
}
