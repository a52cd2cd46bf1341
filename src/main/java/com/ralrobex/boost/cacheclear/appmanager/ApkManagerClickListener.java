/*
 * Forwards clicks on the title bar's right button, while the APK page is shown, to the
 * ApkManagerFragment that the activity's pager adapter holds at click time.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkManagerFragment;

class ApkManagerClickListener implements OnClickListener {
	final AppActivity activity;

	ApkManagerClickListener(AppActivity target) {
		activity = target;
	}

	@Override
	public void onClick(View v) {
		((ApkManagerFragment) activity.pagerAdapter
				.getFragment(AppPagerAdapter.POS_KILLAPP)).onButtonClick(v);
	}

}
