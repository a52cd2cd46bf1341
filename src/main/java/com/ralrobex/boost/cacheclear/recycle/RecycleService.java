/*
 * Runs on a worker thread and deletes expired files from both recycle folders each time it is
 * started.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.app.IntentService;
import android.content.Intent;

public class RecycleService extends IntentService {
	public static final String TAG = RecycleService.class.getSimpleName();
	
	public RecycleService() {
		super(TAG);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		RecycleFiles.clearEmptyRecycleFiles();
		RecycleFiles.clearEmptyPhotoFiles();
	}
}
