/*
 * Restarts the home view's ripple each time a scale pulse ends, so the ripple resumes after every
 * pulse the handler triggers.
 */
package com.ralrobex.boost.cacheclear.home;

class ScaleAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    private final MainHomeView view;

    ScaleAnimListener(MainHomeView mMainHomeContainer) {
		this.view = mMainHomeContainer;
	}

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
		if (view.rippleView != null) {
            view.rippleView.start();
        }
    }
}
