/*
 * Implements LockDialogCallback. One method finishes the activity it is given, one fills a text
 * box with the email saved in AppConfig, and one builds a MaterialDialog around the setup
 * container layout. That dialog's confirm button, cancel button and text watcher are listener
 * objects that each receive this helper and the activity.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AppConfig;

public class PasswordHintHelper implements LockDialogCallback {
	/**
	 * Taken from MyApp rather than from an activity, so AppConfig lookups do not depend on which
	 * activity is passed to each method.
	 */
	private Context context = MyApp.getAppContext();

	@Override
	public void showSetupGuide(Activity context) {
		Activity activity = context;
		// The parameter shadows the context field, so the activity passed in is the one finished.
		activity.finish();
	}

	@Override
	public void onPasswordEntered(EditText editText) {
		String uniqueID = AppConfig.getInstance(context).getEmailAddress();
		// When no email has been saved, the box keeps whatever text it already had.
		if (!TextUtils.isEmpty(uniqueID)) {
			editText.setText(uniqueID);
		}
	}

	@Override
	public void dismissSetup(final Activity context) {
		// No dialog is built for a null activity or for one that is already finishing.
		if (context == null || context.isFinishing()) {
			return;
		}
		final Builder builder = new Builder(context);
		builder.title(R.string.app_name);

		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated with a null parent because the dialog hosts it as its custom
		// view.
		View view = inflater.inflate(R.layout.layout_setup_container, null);
		final View rlErrorBackground = view
				.findViewById(R.id.rl_password_input_error);
		final View errorView = view.findViewById(R.id.tv_password_error);
		final EditText editText = (EditText) view
				.findViewById(R.id.et_password_confirm);
		View okText = view.findViewById(R.id.text_ok);
		okText.setOnClickListener(new PasswordConfirmClickListener(this, editText, errorView, context, rlErrorBackground));
		View cancelText = view.findViewById(R.id.text_cancel);
		// The text watcher gets the error view, so typing can act on it after a failed
		// confirmation.
		editText.addTextChangedListener(new ErrorHideWatcher(this, errorView, context));
		cancelText.setOnClickListener(new CloseClickListener(this, context));
		// false tells the dialog builder not to wrap the custom view in a scroll view.
		builder.customView(view, false);
		builder.build().show();
	}

}
