/*
 * Runs on the looper it is given; a message whose what is 1 makes the cache send its sorted app
 * list to the callback.
 */
package com.ralrobex.boost.cacheclear.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CacheHandler extends Handler {

	final PageCache cache;
	
	public CacheHandler(PageCache cache, Looper looper) {
		super(looper);
		this.cache = cache;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			cache.notifyCallback();
			break;
		}
	}
}
