/*
 * Builds and at once shows the dialog that confirms deleting the selected large files in
 * BigFilesActivity, and serves as that dialog's own button callback. The custom view gets themed
 * title and message text and a checkbox that flips confirmEnabled through CheckedChangeListener.
 * The positive button starts DeleteFilesTask2.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.manager.loader.ThemeLoader;

class DeleteConfirmDialog extends
		com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	// 对话框自定义视图
	DeleteConfirmDialog(BigFilesActivity activity) {
		super();
		this.activity = activity;

		dialog = (new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity())
				.title(2131230872)
				.customView(2130903341, false)
				.positiveText(2131230924).negativeText(2131230922).callback(this).build());

		// Showing happens in the constructor, so creating this object is enough to display the
		// dialog.
		showDialog();
	}

	private void showDialog() {
		View contentView = dialog.getCustomView();
		// If the builder produced no custom view, nothing is filled in and the dialog is never
		// shown.
		if (contentView != null) {
			TextView titleText = (TextView) contentView.findViewById(R.id.title);
			TextView contentText = (TextView) contentView.findViewById(R.id.message);
			titleText.setText(activity.getString(2131231101));
			contentText.setText(activity
					.getString(2131231102));
			CheckBox needTip = (CheckBox) contentView.findViewById(R.id.dont_remind_again);
			needTip.setOnCheckedChangeListener(new CheckedChangeListener(this));
			titleText.setTextColor(ThemeLoader.getInstance().getColor(2131624454));
			contentText.setTextColor(ThemeLoader.getInstance().getColor(2131624454));
			needTip.setButtonDrawable(ThemeLoader.getInstance().getDrawable(2130837664));
			dialog.show();
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		new DeleteFilesTask2(activity).execute(new Void[0]);
	}

	private MaterialDialog dialog;
	final BigFilesActivity activity;
}
