/*
 * Runs once after layout. It places a ResultView's animation view at the title view's on-screen
 * position and width, starts it with the view's adListener, then unregisters itself.
 */
package com.ralrobex.boost.cacheclear.result;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import base.android.view.ResultAnimView;

class ResultViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ResultView resultView;

	ResultViewLayoutListener(ResultView resultView) {
		this.resultView = resultView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Any error is swallowed. If one occurs before the removal step, the listener stays
		// registered and tries again on the next layout pass.
		try {
			this.updateAnimPosition();
		} catch (Throwable e) {
		}
	}

	private void updateAnimPosition() {
		int[] positination = ResultAnimView
				.getViewLocation(resultView.titleView);
		int hei = resultView.titleView.getWidth();
		resultView.animView.setTargetLocation(
				positination, hei);
		resultView.animView.prepareAnimation();
		resultView.animView
				.playAnimation(resultView.adListener);
		// removeOnGlobalLayoutListener exists from API 16; older releases only offer
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT > 15) {
			resultView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		} else {
			resultView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}
}
