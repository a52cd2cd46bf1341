/*
 * Handles BigFilesActivity messages on the handler's thread: what 1 starts a FileScanTask unless
 * one is running, what 2 shows the path in msg.obj, and what 0 removes row arg1.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;

class BigFilesHandler extends Handler {

	BigFilesHandler(BigFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 开始扫描
			if (!(activity.isTaskRunning()))//当前无任务执行
			{
				activity.scanTask = new FileScanTask(activity);
				activity.scanTask.execute(new Void[0]);
			}
			break;

		case 2:// 更新文件名
			activity.tipView.setText(((String) msg.obj));
			break;

		case 0:// 删除
			activity.adapter.removeItem(msg.arg1);
			break;

		default:
			break;
		}
	}

	final BigFilesActivity activity;
}
