/*
 * Reads the stored notifications on a background thread, then posts the list to the activity's
 * handler as a message with code 1, so the views are updated on the handler's own thread.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.os.Message;

import java.util.ArrayList;

class LoadNotificationsThread extends Thread {
	final NotificationListActivity owner;

	LoadNotificationsThread(NotificationListActivity activity) {
		super();
		this.owner = activity;
	}

	@Override
	public void run() {
		super.run();
		ArrayList<NotificationBean> items = NotificationDataManager.getInstance(owner.getApplicationContext())
				.getNotifications();

		Message loadFinishedMessage = owner.handler.obtainMessage();
		loadFinishedMessage.what = 1;
		loadFinishedMessage.obj = items;
		owner.handler.sendMessage(loadFinishedMessage);
	}
}
