/*
 * Handles a click on a group checkbox: it flips the group's checked state, then marks every child
 * selected exactly when the resulting ratio is 1.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener {

final AppExpandableAdapter adapter;
	
	GroupToggleClickListener(AppExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		try {
			// Clicks are ignored while the fragment is loading and when the view carries no
			// position tag; afterwards the list redraws and the fragment's buttons update.
			if (!adapter.fragment.isLoading()) {
				// The tag of each is the group's position.
				Integer groupIndex = (Integer) view.getTag();
				if (groupIndex != null) {
					AppGroup group = (AppGroup) adapter.getGroupAt(groupIndex);
					group.toggleChecked();
					adapter.notifyDataSetChanged();

					for (int i = 0; i < group.getChildCount(); i++) {
						AppItem child = (AppItem) group.getChild(i);
						if (group.getCheckedRatio() == 1)
							child.selected = true;
						else
							child.selected = false;
					}
					adapter.notifyDataSetChanged();
					adapter.fragment.updateButtons();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
