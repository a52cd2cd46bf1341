/*
 * Caches a list row's child views so ApkListAdapter.getView can rebind a recycled row without
 * repeated findViewById calls; one holder is stored as each row view's tag.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iconics.view.IconicsTextView;

class ViewHolder
{

    public TextView detailView;
    public ImageView icon;
    public LinearLayout topLayout;
    public TextView nameView;
    public LinearLayout container;
    public IconicsTextView statusIcon;
    public TextView versionView;
    final ASlimUninstall uninstall;

    ViewHolder(ASlimUninstall uninstall)
    {
    	super();
        this.uninstall = uninstall;
    }
}
