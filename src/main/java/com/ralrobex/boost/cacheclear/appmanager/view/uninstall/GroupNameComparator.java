/*
 * Orders the groups in fragment.items for AppExpandableAdapter.sortGroups by group key, not title,
 * ascending with the default-locale Collator; both arguments are cast to ExpandableGroup.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import java.text.Collator;
import java.util.Comparator;

import base.util.ui.listview.ExpandableGroup;

class GroupNameComparator implements Comparator {

final AppExpandableAdapter adapter;
	
	GroupNameComparator(AppExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public int compareItems(ExpandableGroup lhs, ExpandableGroup rhs) {
		return Collator.getInstance().compare(lhs.getKey(), rhs.getKey());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareItems((ExpandableGroup) first, (ExpandableGroup) second);
	}

}
