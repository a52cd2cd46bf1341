package com.ralrobex.boost.cacheclear.applock;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;

/**
* Listens for clicks on the confirmation view within
* {@link LockSettingActivity} to save the entered account address.
*/
class PasswordConfirmClickListener2 implements View.OnClickListener {

	final LockSettingActivity activity;
	final EditText passwordInput;
	final View errorBackground;
	final View errorHint;

	/**
	 * Defines a new {@link PasswordConfirmClickListener2}.
	 * @param activity The host {@link LockSettingActivity}.
	 * @param passwordInput The text field that receives the input.
	 * @param errorBackground The view whose background marks invalid input.
	 * @param errorHint The view that contains the error hint.
	 */
	PasswordConfirmClickListener2(LockSettingActivity activity, EditText passwordInput,
                                  View errorBackground, View errorHint) {
		this.activity = activity;
		this.passwordInput = passwordInput;
		this.errorBackground = errorBackground;
		this.errorHint = errorHint;
	}

	@Override
	public void onClick(View view) {
		// Input must be non-empty and pass isValidEmail; only then is the dialog closed, the
		// address stored and a confirmation shown.
		String account = passwordInput.getText().toString();
		if (!TextUtils.isEmpty(account) && AccessChecker.isValidEmail(account)) {
			// The field is set to null after dismissal so later clicks skip it.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			AppConfig.getInstance(activity).setEmailAddress(account);
			Toast.makeText(activity, activity.getResources().getString(R.string.account_set), Toast.LENGTH_SHORT).show();
		} else {
			// fails confirmation
			errorBackground.setBackgroundColor(activity.getResources().getColor(
					R.color.failure_bg));
			// Invalid input leaves the dialog open, marks the background with the failure colour
			// and shakes the hint; nothing here hides the hint again.
			errorHint.setVisibility(View.VISIBLE);

			Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
			errorHint.startAnimation(shakeAnimation);
		}
	}
}
