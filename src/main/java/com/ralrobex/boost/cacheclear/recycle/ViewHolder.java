/*
 * Caches one list row's child views, so RecycleAdapter.getView can rebind a recycled row without
 * looking them up again.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	public TextView nameText;
	public TextView sizeText;
	public ImageView thumbnail;
	public CheckBox checkBox;
	public LinearLayout container;
	final ARecycle recycle;
	
	ViewHolder(ARecycle aRecycle)
	{
		this.recycle = aRecycle;
	}
}
