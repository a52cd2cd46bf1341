/*
 * Listener bound to one BatteryPlusWindow that works on the host's fields directly, so the host's
 * animRunning flag and icon filter are state shared with this callback.
 */
package com.ralrobex.boost.cacheclear.boost;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd acts; it marks the animation finished and applies the color filter.
 */
class BatteryWindowColorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final BatteryPlusWindow host;

	BatteryWindowColorListener(BatteryPlusWindow batteryPlusWindow) {
		this.host = batteryPlusWindow;
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Lets the host see that no animation is in progress.
		host.animRunning = false;
		host.animIcon.setColorFilter(host.colorFilter());
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
