/*
 * Drives the icon swap around one animation: at the start the icon is grayed and the status icon
 * shown, and at the end the host resets its animation and loads the icon at currentIndex.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.view.View;

import base.util.ui.loader.core.ImageLoader;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd and onAnimationStart act; cancel and repeat are empty.
 */
class BatteryWindowImageListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final BatteryPlusWindow host;

	BatteryWindowImageListener(BatteryPlusWindow batteryPlusWindow) {
		this.host = batteryPlusWindow;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		host.resetAnimation();
		// Skips loading when the list is null or the index is past the end, e.g. currentIndex 3
		// with three icons.
		if (host.iconList != null && host.currentIndex < host.iconList.size()) {
			ImageLoader.getInstance(host.getContext())
					.load(host.iconList.get(host.currentIndex))
					.into(host.animIcon);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
		host.animIcon.setColorFilter(host.grayscaleFilter());
		host.statusIcon.setVisibility(View.VISIBLE);
	}
}
