/*
 * Static helpers that each put one or two values into a new Bundle, wrap it in a BaseViewEvent of
 * the matching type and post it on the default EventBus. Subscribers tell events apart by type and
 * read the keys set here: "item_index", "apk_path" and "item_pkg_name".
 */
package com.ralrobex.boost.cacheclear.baseevent;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

public class BaseViewEventSender {
	public static void sendItemRefresh(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt("item_index", index);
		BaseViewEvent event = new BaseViewEvent(BaseViewEvent$EvenType.handleRefresh, bundle);
		EventBus.getDefault().post(event);
	}

	public static void sendAddApk(String apkPath) {
		Bundle bundle = new Bundle();
		bundle.putString("apk_path", apkPath);
		BaseViewEvent event = new BaseViewEvent(BaseViewEvent$EvenType.handleAdd, bundle);
		EventBus.getDefault().post(event);
	}

	public static void sendUpdateItem(String pkgName, int i) {
		Bundle bundle = new Bundle();
		bundle.putString("item_pkg_name", pkgName);
		bundle.putInt("item_index", i);
		BaseViewEvent event = new BaseViewEvent(BaseViewEvent$EvenType.handleUpdate, bundle);
		EventBus.getDefault().post(event);
	}

	/**
	 * The sort event carries its argument under the same "item_index" key as the refresh and
	 * update events.
	 */
	public static void sendSort(int i) {
		Bundle bundle = new Bundle();
		bundle.putInt("item_index", i);
		BaseViewEvent event = new BaseViewEvent(BaseViewEvent$EvenType.handleSort, bundle);
		EventBus.getDefault().post(event);

	}
}
