/*
 * Parent holder with no fields or binding logic; it only wraps a row view for the base class.
 */
package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class PlaceholderViewHolder extends ParentViewHolder {

	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}

}
