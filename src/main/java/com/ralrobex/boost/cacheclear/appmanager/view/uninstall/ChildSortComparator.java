/*
 * Orders the children of the displayed groups for AppExpandableAdapter.sortChildren. It picks its
 * rule from the fragment's archive flag and from the sort mode fixed at construction.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import java.text.Collator;
import java.util.Comparator;

import base.util.ui.listview.ExpandableChild;

class ChildSortComparator implements Comparator {

	final AppExpandableAdapter adapter;
	final int sortMode;
	
	ChildSortComparator(AppExpandableAdapter adapter, int sortMode) {
		super();
		this.adapter = adapter;
		this.sortMode = sortMode;
	}

	public int compareBySortMode(ExpandableChild lhs, ExpandableChild rhs) {
		if (adapter.fragment.archiveEnabled) {
			// In archive mode, 0 sorts names in reverse Collator order, e.g. Beta before Alpha;
			// any other mode compares the installDate strings in ascending text order.
			if (sortMode == 0)
				return Collator.getInstance().compare(
						((AppItem) rhs).appName,
						((AppItem) lhs).appName);
			else
				return Collator.getInstance().compare(
						((AppItem) lhs).installDate,
						((AppItem) rhs).installDate);
		} else {

			// With sortKey 5000 as lhs and 2000 as rhs, the result is negative, so the 5000 item
			// comes first.
			if (sortMode == 0)
				// Largest item first
				return Long.compare(((AppItem) rhs).sortKey, ((AppItem) lhs).sortKey);
			else if (sortMode == 1)
				return Collator.getInstance().compare(
						((AppItem) rhs).appName,
						((AppItem) lhs).appName);
			else
				return Collator.getInstance().compare(
						((AppItem) lhs).installDate,
						((AppItem) rhs).installDate);

		}
	}

	/**
	 * This is a raw Comparator that casts both arguments, so every element must be an AppItem.
	 */
	@Override
	public int compare(Object first, Object second) {
		return compareBySortMode((ExpandableChild) first, (ExpandableChild) second);
	}

}
