/*
 * Runs once after layout. It aims the SimpleResultView's animation view at the title view's
 * position and width, plays it with the view's animListener, then removes itself.
 */
package com.ralrobex.boost.cacheclear.result;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import base.android.view.ResultAnimView;

class SimpleResultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SimpleResultView resultView;

	SimpleResultLayoutListener(SimpleResultView resultView) {
		this.resultView = resultView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Errors are swallowed. One thrown before the removal leaves the listener registered, so
		// the next layout pass retries.
		try {
			updateAnimPosition();
		} catch (Throwable throwable) {
		}
	}

	private void updateAnimPosition() {
		int[] positination = ResultAnimView.getViewLocation(resultView.titleView);
		int hei = resultView.titleView.getWidth();
		resultView.animView.setTargetLocation(positination, hei);
		resultView.animView.prepareAnimation();
		resultView.animView.playAnimation(resultView.animListener);
		// API 16 added removeOnGlobalLayoutListener; earlier releases use the older method name.
		if (Build.VERSION.SDK_INT > 15) {
			resultView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			resultView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
