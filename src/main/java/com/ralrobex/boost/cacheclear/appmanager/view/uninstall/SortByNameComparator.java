/*
 * Orders the displayed groups for AppExpandableAdapter.sortGroups. It compares group keys, not
 * titles, ascending with the default-locale Collator, the same rule GroupNameComparator applies to
 * fragment.items.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import java.text.Collator;
import java.util.Comparator;

import base.util.ui.listview.ExpandableGroup;

class SortByNameComparator implements Comparator {

final AppExpandableAdapter adapter;
	
	SortByNameComparator(AppExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public int compareItems(ExpandableGroup lhs, ExpandableGroup rhs) {
		// Groups are only ever sorted by name!
		return Collator.getInstance().compare(lhs.getKey(), rhs.getKey());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareItems((ExpandableGroup) first, (ExpandableGroup) second);
	}

}
