/*
 * Shows a dialog with the name, formatted size and path of the file at one position in
 * BigFilesActivity's adapter. The constructor reads that file, builds a dialog with a custom view
 * and a single positive button, and then fills and shows it at once. The text colors come from the
 * current theme. Nothing is shown if the custom view is missing.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.manager.loader.ThemeLoader;

import java.io.File;

class FileInfoDialog {

	FileInfoDialog(BigFilesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
		// The file is captured at construction, so later changes to the list do not change what
		// this dialog shows.
		this.file = activity.adapter.getItemAt(position).getFile();
		dialog = (new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity())
				.customView(2130903101, true)
				.positiveText(2131230924).build());
		showInfo();
	}

	//对话框自定义视图
	private void showInfo() {
		View contentView = dialog.getCustomView();
		if (contentView != null) {
			TextView fileName = (TextView) contentView.findViewById(2131689792);
			TextView fileSize = (TextView) contentView.findViewById(2131689793);
			TextView filePath = (TextView) contentView.findViewById(2131689794);
			fileName.setText(this.file.getName());
			String formattedSize = FileSizeFormatter.formatSize(file.length());
			fileSize.setText(String.format(activity.getString(2131231106), formattedSize));
			filePath.setText(String.format(activity.getString(2131231105), file.getPath()));
			filePath.setVisibility(View.VISIBLE);
			fileName.setTextColor(ThemeLoader.getInstance().getColor(2131624464));
			fileSize.setTextColor(ThemeLoader.getInstance().getColor(2131624454));
			filePath.setTextColor(ThemeLoader.getInstance().getColor(2131624454));
			dialog.show();
		}
	}
	
	private File file;
	private MaterialDialog dialog;//此活动类内部自定义对话框
	private int position;
	final BigFilesActivity activity;
}
