/*
 * Orders recycle items by last-modified time, newest first, for RecycleAdapter.sortItems.
 */
package com.ralrobex.boost.cacheclear.recycle;

import java.util.Comparator;

class ItemTimeComparator implements Comparator {
	final RecycleAdapter adapter;
	
	ItemTimeComparator(RecycleAdapter aRecycleAdapter) {
		adapter = aRecycleAdapter;
	}
	
	// Newest first.
	public int compareItems(RecycleItem item1, RecycleItem item2) {
		if (item2.lastModified == item1.lastModified)
			return 0;
		// A positive result when item2 is newer puts item2 first. For example, times 100 and 200
		// give 1, so the item at 200 comes first.
		return item2.lastModified > item1.lastModified ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((RecycleItem) lhs, (RecycleItem) rhs);
	}

}
