/*
 * Attached to every group checkbox, it hides the soft keyboard on any touch of the box.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

final AppExpandableAdapter adapter;
	
	HideKeyboardTouchListener(AppExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides soft-keyboard on touch
		adapter.fragment.inputMethodManager.hideSoftInputFromWindow(
				v.getWindowToken(), 0);
		// Returning false leaves the event unconsumed, so the checkbox still receives its click.
		return false;
	}

}
