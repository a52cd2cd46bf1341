/*
 * Plain container for the views of one clean list row, used by the view-holder pattern; its view
 * fields are public and start null, and only the activity reference is fixed at construction.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsTextView;

/**
 * Holder for view holder pattern
 * 
 */
class ListItemHolder {
	public IconicsTextView arrowIcon;

	public ImageView icon;
	public TextView titleView;
	public TextView sizeView;
	public IconicsTextView typeIcon;
	public CheckBox checkBox;
	public LinearLayout topLayout;
	public LinearLayout bottomLayout; 
	public LinearLayout actionLayout;
	final CleanActivity activity;

	ListItemHolder(CleanActivity activity) {
		this.activity = activity;
	}
    
    
}
