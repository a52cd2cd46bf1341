/*
 * Runs on the thread that created it and turns message codes into list actions: 0 starts a load, 1
 * adds an item, 2 removes a child and 3 refreshes. Every message is dropped while the owner has no
 * adapter.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.os.Handler;
import android.os.Message;

import base.util.ui.listview.ExpandableGroup;
import swift.android.os.ModernAsyncTask;

class IgnorelistHandler extends Handler {

    final FIgnorelist ignorelist;

    IgnorelistHandler(FIgnorelist fignorelist) {
        super();
        this.ignorelist = fignorelist;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (ignorelist.adapter == null) {
            return;
        }
        switch (msg.what) {
            case 0: {
                // A new LoadItemsTask starts only when none exists or the previous one is not
                // running, so repeated 0 messages never run two loads at once.
                if (ignorelist.worker == null || ignorelist.worker.getStatus() != ModernAsyncTask.Status.RUNNING) {
                    ignorelist.worker = new LoadItemsTask(ignorelist);
                    ignorelist.worker.execute();
                }
                break;
            }

            case 1: {
                IgnoreItem item = (IgnoreItem) msg.obj;
                // The item's category is used directly as the index into the owner's group list;
                // for example, category 1 goes to the second group.
                ExpandableGroup group = (ExpandableGroup) ignorelist.items.get(item.category);
                ignorelist.adapter.addChild(group, item);
                break;
            }

            case 2: {
                ignorelist.adapter.removeChild(msg.arg1, msg.arg2);
                break;
            }

            case 3: {
                ignorelist.adapter.refresh();
                break;
            }

            default:
                break;
        }
    }
}
