/*
 * Wraps a net.a.a.d built from the host activity, adds two entries labelled from string resources
 * and passes it the fragment. attachView hands a view on when the object exists, and isShowing
 * returns its d() result.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.view.View;

import com.ralrobex.boost.cacheclear.R;

class GuideOverlay {
    final BoostFragment fragment;

	net.a.a.d dialog;
    public GuideOverlay(BoostFragment boostFragment) {
    	fragment = boostFragment;
    	dialog = new net.a.a.d(boostFragment.getActivity(), 1);
		dialog.a(
				new net.a.a.a(0, boostFragment
						.getString(R.string.move_hand_to_safe_area), null),
				true);
		dialog.a(
				new net.a.a.a(1, boostFragment
						.getString(R.string.boost_button_clean), null),
				true);
		dialog.a(boostFragment);
    }

    public GuideOverlay attachView(View view) {
    	if(dialog != null) {
    		dialog.b(view);
    	}
        return this;
    }
    
    public boolean isShowing() {
    	return dialog.d();
    }
}
