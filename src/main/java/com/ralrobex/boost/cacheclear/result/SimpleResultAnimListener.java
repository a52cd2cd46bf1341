package com.ralrobex.boost.cacheclear.result;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrobex.boost.cacheclear.R;

/**
 * Passed to playAnimation by the layout listener. b removes the animation view, scales in the caps
 * view and shows resultContainer, which d had made invisible.
 */
class SimpleResultAnimListener implements com.a.a.b {
	final SimpleResultView resultView;

	SimpleResultAnimListener(SimpleResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void a(com.a.a.a animation) {
	}

	@Override
	public void b(com.a.a.a animation) {
		resultView.resultContainer.removeView(resultView.animView);
		View capsView = resultView.findViewById(R.id.advance_sprit_light_caps_view);

		Animation scaleAnim = AnimationUtils.loadAnimation(resultView.getActivity(), R.anim.boost_result_caps_anim);
		// fillAfter keeps the caps view at its final scale after the animation ends.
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
	public void d(com.a.a.a animation) {
		resultView.resultContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void c(com.a.a.a animation) {
	}
}
