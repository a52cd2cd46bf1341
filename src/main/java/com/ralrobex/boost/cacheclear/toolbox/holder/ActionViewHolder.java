/*
 * Parent row holder in an expandable list whose only bound behaviour is recolouring the view with
 * id divider through the shared theme helper.
 */
package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class ActionViewHolder extends ParentViewHolder {

	private final View actionView;

	public ActionViewHolder(View itemView) {
		super(itemView);

		actionView = itemView.findViewById(R.id.divider);
	}

	public void bindActions() {
		ToolThemeUtil.applyBackgroundColor(actionView);
	}

}
