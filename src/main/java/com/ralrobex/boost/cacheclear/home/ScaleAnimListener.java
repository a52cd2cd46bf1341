package com.ralrobex.boost.cacheclear.home;

class ScaleAnimListener extends com.a.a.c {

    private final MainHomeView view;

    ScaleAnimListener(MainHomeView mMainHomeContainer) {
		this.view = mMainHomeContainer;
	}

    @Override
    public void b(com.a.a.a animation) {
        super.b(animation);
		// Callbacks can arrive before initViews has found the ripple view.
		if (view.rippleView != null) {
            view.rippleView.start();
        }
    }
}
