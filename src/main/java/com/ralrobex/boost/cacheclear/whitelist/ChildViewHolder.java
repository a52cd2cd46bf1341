/*
 * Holds the five views of one whitelist child row, created when a row is first inflated and kept
 * as that view's tag for reuse.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.widget.ImageView;
import android.widget.TextView;

import com.iconics.view.IconicsTextView;

class ChildViewHolder {

    public IconicsTextView iconView;
    public TextView nameView;
    public TextView pathView;
    public ImageView checkView;
    public TextView statusView;

    final FIgnorelist owner;

    ChildViewHolder(final FIgnorelist ignorelist) {
        this.owner = ignorelist;
    }

}
