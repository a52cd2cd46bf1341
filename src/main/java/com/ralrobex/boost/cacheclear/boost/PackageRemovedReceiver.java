/*
 * Waits for a removal broadcast for one package name. It then asks the fragment, through message
 * 2, to drop the row at the stored position, refreshes, and unregisters itself.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class PackageRemovedReceiver extends BroadcastReceiver {
    final BoostFragment fragment;
    private int position;
    private String packageName;

    public PackageRemovedReceiver(BoostFragment fragment, int position, String packageName) {
    	this.fragment = fragment;
        this.position = position;
        this.packageName = packageName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Strips the URI prefix, so package:com.example.app becomes com.example.app. Broadcasts
        // for other packages are ignored and leave the receiver registered.
        String removedPackage = intent.getDataString().replace("package:", "");
        if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()) && packageName.equals(removedPackage)) {
            Message msg = fragment.handler.obtainMessage(2);
            msg.arg1 = position;
            fragment.handler.sendMessage(msg);
            fragment.sendRefreshMessage();
            context.unregisterReceiver(this);
        }
    }
}
