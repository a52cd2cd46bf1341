/*
 * Dismiss callback that asks the fragment to show its result once list items are dismissed; the
 * dismissed positions are not used.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.widget.AbsListView;

import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

class BoostDismissCallback implements OnDismissCallback {

	final BoostFragment fragment;

	BoostDismissCallback(BoostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(AbsListView listview, int[] perform) {
		fragment.showResult();
	}
}
