/*
 * Caches the child views of one list row. AppListAdapter.getView looks them up once when it
 * inflates the row, then keeps them as the row's tag so recycled rows skip findViewById.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	final BatterySaverActivity activity;
	TextView titleView;
	ImageView iconView;
	CheckBox checkBox;
	TextView detailView;
	TextView statusView;
	TextView sizeView;
	TextView countView;
	TextView hiddenView;

	TextView extraView;
	LinearLayout rowView;
	LinearLayout container;
	ItemViewHolder(BatterySaverActivity activity) {
		this.activity = activity;
	}
}
