/*
 * Caches the views of one large-file list row so FileListAdapter2 looks them up only once per
 * inflated view; rootLayout and contentLayout are filled from the same view id.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder2 // 列表项ViewHolder
{
	 
	public LinearLayout rootLayout;
	public ImageView icon;
	public TextView name;
	public TextView size;
	public TextView path;
	public CheckBox checkBox;
	public LinearLayout contentLayout;
	public LinearLayout deleteLayout;

	ListItemHolder2(BigFilesActivity activity)
	{
		super();
		this.activity=activity;
	}
	final BigFilesActivity activity;
}
