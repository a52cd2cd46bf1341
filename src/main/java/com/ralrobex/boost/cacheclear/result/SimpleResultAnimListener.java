/*
 * Switches a SimpleResultView from its animation to its result content through the view's
 * resultContainer and animView fields, which must be set before the animator starts.
 * SimpleResultView creates one instance as its animListener field.
 */
package com.ralrobex.boost.cacheclear.result;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrobex.boost.cacheclear.R;

/**
 * Passed to playAnimation by the layout listener. onAnimationEnd removes the animation view, scales
 * in the caps view and shows resultContainer, which onAnimationStart had made invisible.
 */
class SimpleResultAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final SimpleResultView resultView;

	SimpleResultAnimListener(SimpleResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		resultView.resultContainer.removeView(resultView.animView);
		// The caps view is found by id on every end event. It must exist in the layout, because
		// startAnimation is called on it without a null check.
		View capsView = resultView.findViewById(R.id.advance_sprit_light_caps_view);

		Animation scaleAnim = AnimationUtils.loadAnimation(resultView.getActivity(), R.anim.boost_result_caps_anim);
		// Fill-after holds the caps view at the scale's last frame. The listener attached below
		// does nothing in any of its callbacks.
		scaleAnim.setFillAfter(true);

		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		capsView.startAnimation(scaleAnim);
		resultView.resultContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		resultView.resultContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}
}
