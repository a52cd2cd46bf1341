/*
 * Orders ApkInfo entries by label using the default-locale Collator, so ordering follows language
 * rules rather than raw character codes; a fresh Collator is fetched for each comparison.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
	final AppListAdapter adapter;

	AppNameComparator(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	public int compareByName(ApkInfo lhs, ApkInfo rhs) {
		Collator collator = Collator.getInstance();
		return collator.compare(lhs.label, rhs.label);
	}

	@Override
	public int compare(Object obj, Object obj2) {
		return compareByName((ApkInfo) obj, (ApkInfo) obj2);
	}

}
