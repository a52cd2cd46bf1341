/*
 * Opens the file whose path is stored in the clicked view's tag, and silently ignores a missing
 * path and any error.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

import util.SdkVersion;

class DeleteItemClickListener implements View.OnClickListener {
	final RecycleAdapter adapter;

	DeleteItemClickListener(RecycleAdapter aRecycleAdapter) {
		adapter = aRecycleAdapter;
	}

	@Override
	public void onClick(View v) {
		try {
			// RecycleAdapter.getView sets each row container's tag to that row's file path.
			String filePath = (String) v.getTag();
			if (!TextUtils.isEmpty(filePath)) {
				SdkVersion.openFile(new File(filePath), adapter.recycle.getContext());
			}
		} catch (Exception e) {
		}
	}
}
