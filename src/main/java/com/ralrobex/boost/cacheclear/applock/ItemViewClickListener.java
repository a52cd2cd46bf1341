package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

/**
* Click listener set on item views of {@link AppLockAdapter}; it takes no action.
*/
class ItemViewClickListener implements View.OnClickListener {

	final AppLockAdapter adapter;

	/**
	 * Defines a new {@link ItemViewClickListener}.
	 * @param adapter The host {@link AppLockAdapter}.
	 */
	ItemViewClickListener(AppLockAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Does nothing; lock toggling is handled by the container listener set in getChildView.
	 */
	@Override
	public void onClick(View view) {
	}
}
