/*
 * Holds the views of one boost list row: a top layout with a checkbox, a bottom layout with icon
 * and text views, and the fragment that owns the row.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BoostItemViewHolder {
	final BoostFragment fragment;
	LinearLayout topLayout;
	CheckBox checkBox;
	
	LinearLayout bottomLayout;
	ImageView iconView;
	TextView titleView;
	
	TextView valueView;
	TextView descView;

	TextView countView;
	TextView timeView;
	TextView statusView;
	TextView sizeView;
	
	BoostItemViewHolder(BoostFragment boostFragment) {
		fragment = boostFragment;
	}
}
