/*
 * Filters the visible page's list on every change to the search text. It does nothing until the
 * activity's fragment references are set, and does nothing when the chosen page's adapter is still
 * null.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher{
	final AppActivity activity;
	
	SearchTextWatcher(AppActivity targrt){
		activity = targrt;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.appsFragment == null || activity.apkFragment == null) {
			return;
		}
		// Only the page the user is viewing is filtered. The other page keeps its current list.
		if (activity.appsFragment.userVisible) {
			if (activity.appsFragment.adapter == null) {
				return;
			}
			activity.appsFragment.filterApps(s.toString());
		} else {
			if (activity.apkFragment.adapter == null) {
				return;
			}
			activity.apkFragment.filterApps(s.toString());
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
