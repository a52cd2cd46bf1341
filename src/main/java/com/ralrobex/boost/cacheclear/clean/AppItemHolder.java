/*
 * Holds the views of one list row so they are looked up once and reused, together with the
 * ApplicationResetActivity that created the holder.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项ViewHolder
 *
 */
class AppItemHolder {
    public RelativeLayout container;
    public ImageView icon;
    public TextView name, size, path;

    
	AppItemHolder(ApplicationResetActivity activity) {
		super();
		this.activity=activity;
	}

	final ApplicationResetActivity activity;
}
