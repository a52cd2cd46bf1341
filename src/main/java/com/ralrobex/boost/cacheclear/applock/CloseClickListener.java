/*
 * Click handler that closes the screen by finishing the activity given at construction, whichever
 * view was tapped.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PasswordHintHelper owner;
    final Activity activity;
    
	CloseClickListener(PasswordHintHelper passwordHintHelper, Activity activity) {
		this.owner=passwordHintHelper;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
