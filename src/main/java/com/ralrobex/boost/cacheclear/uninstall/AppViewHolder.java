/*
 * Plain holder of a restore row's child views; AppListAdapter fills it once when the row is
 * inflated and keeps it as that row's tag for reuse.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsTextView;

class AppViewHolder {

	public TextView dateView;
	public LinearLayout detailLayout;
	public ImageView iconView;
	public TextView nameView;
	public TextView sizeView;
	public IconicsTextView statusView;
	final ASlimRestore restore;

    AppViewHolder(ASlimRestore restore) {
        this.restore = restore;
    }

}
