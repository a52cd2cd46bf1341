package com.ralrobex.boost.cacheclear.applock;

import android.animation.Animator;

import com.ralrobex.boost.cacheclear.R;

/**
* Listens for animation events within {@link AppLockGuideActivity}.
*/
class GuideAnimatorListener implements Animator.AnimatorListener {

	final AppLockGuideActivity activity;

	/**
	 * Defines a new {@link GuideAnimatorListener}.
	 * @param activity The host {@link AppLockGuideActivity}.
	 */
	GuideAnimatorListener(AppLockGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// no action
	}

	/**
	 * When the guide animation finishes, the lock icon switches to the unlocked image before the
	 * fade-out starts, so the fade shows the unlocked state.
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		activity.lockIcon.setImageResource(R.drawable.applock_guide_unlock);

		activity.animateFadeOut();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// no action
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		// no action
	}
}
