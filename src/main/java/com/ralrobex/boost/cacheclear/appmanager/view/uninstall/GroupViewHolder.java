/*
 * Holds the views of one group row, looked up once when AppExpandableAdapter.getGroupView inflates
 * it and then kept as the row's tag for reuse.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsImageView;

class GroupViewHolder {
	public TextView title;
	public IconicsImageView icon;
	public CheckBox checkBox;
	public TextView size;
	public View divider;
	public LinearLayout container;

	final AppsFragment fragment;
	
	GroupViewHolder(AppsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
}
