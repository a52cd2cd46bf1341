/*
 * Checks the text typed into passwordInput as an email address when the confirm view is tapped.
 * Empty or invalid text turns the error view's background to shst_color_e51818, shows the hint and
 * shakes it, and leaves the screen open for another try. Valid text closes the activity, saves the
 * address through AppConfig and shows the email_log_report toast.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;

class PasswordConfirmClickListener implements View.OnClickListener {
	final EditText passwordInput;
	final View errorView;
	final Activity activity;
	final PasswordHintHelper owner;
	final View hintView;


	PasswordConfirmClickListener(PasswordHintHelper passwordHintHelper, EditText passwordInput,
			View errorView, Activity activity, View hintView) {
		this.owner=passwordHintHelper;
		this.passwordInput = passwordInput;
		this.errorView = errorView;
		this.activity = activity;
		this.hintView = hintView;
	}


	@Override
	public void onClick(View v) {
		// An empty string is caught before AccessChecker.isValidEmail, so it never receives "".
		String passwordStr = passwordInput.getText().toString();

		// Invalid input: mark the field and shake the hint; otherwise save it and close
		if ((TextUtils.isEmpty(passwordStr) || !AccessChecker.isValidEmail(passwordStr))) {
			errorView.setBackgroundColor(activity.getResources().getColor(R.color.shst_color_e51818));
			hintView.setVisibility(View.VISIBLE);

			// The animation is loaded fresh on each failed tap, and starting it on the hint
			// replaces any shake still running, so quick repeated taps restart it.
			Animation shake = AnimationUtils.loadAnimation(activity, AnimationIds.shake_y);
			hintView.startAnimation(shake);
		} else {
			// finish only schedules the close, so the save and the toast on the next lines still
			// run.
			activity.finish();
			AppConfig.getInstance(activity).setEmailAddress(passwordStr);
			Toast.makeText(activity, activity.getResources().getString(R.string.email_log_report), Toast.LENGTH_SHORT).show();
		}

	}
}
