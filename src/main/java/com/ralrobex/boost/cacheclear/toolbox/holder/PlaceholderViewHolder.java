package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.view.View;

import util.com.bignerdranch.expandablerecyclerview.e;

/**
 * Holds a row with no bound data. The item view is used exactly as inflated.
 */
public class PlaceholderViewHolder extends e {

	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}

}
