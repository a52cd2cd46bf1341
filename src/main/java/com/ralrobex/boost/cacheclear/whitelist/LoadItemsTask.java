/*
 * Loads the stored whitelist off the main thread and hands each entry to the owner's handler as
 * message code 1, which adds it to the list. Before starting, it asks the owner to send its load
 * message. When finished, it tells the owner the refresh is done, expands every group and attaches
 * the empty-list view.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.content.ContentValues;
import android.os.Message;

import java.io.File;
import java.util.List;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

class LoadItemsTask extends ModernAsyncTask<Void, Object, Void> {

    final FIgnorelist owner;

    LoadItemsTask(final FIgnorelist ignorelist) {
        super();
        this.owner = ignorelist;
    }

    protected Void loadItems(final Void... params) {
        try {
            final List<ContentValues> allItems = IgnoreDbHelper.getInstance(owner.getContext())
                    .queryIgnoreItems();
            for (int k = 0; k < allItems.size(); k++) {
                final ContentValues values = (ContentValues) allItems.get(k);
                final String path = values.getAsString("path");
                final File file = new File(path);
                // Rows whose path no longer exists on disk are skipped rather than deleted, so
                // they stay in the database and reappear if the path exists again.
                if (file == null || !file.exists()) {
                    continue;
                }
                Message msg = owner.handler.obtainMessage(1);
                msg.obj = new IgnoreItem(path,
                        values.getAsString("describe"),
                        values.getAsInteger("category"), true);
                owner.handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            // A failure, such as a row with a null path making new File throw, ends the loop, and
            // the rows after it are not posted.
            DebugLog.logException(FIgnorelist.TAG, ex);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            owner.sendLoadMessage();
        } catch (Exception ex) {
            DebugLog.logException(FIgnorelist.TAG, ex);
        }
    }

    @Override
    protected void onPostExecute(final Void result) {
        onLoadComplete(result);
    }

    protected void onLoadComplete(final Void result) {
        try {
            owner.onRefreshFinished();
            for (int n = 0; n < owner.adapter.getGroupCount(); n++) {
                owner.expandList.expandGroup(n);
            }
            UiUtils.addCommonEmptyView(owner.getContext(), owner.expandList, owner.getString(R.string.whitelist_empty));
        } catch (Exception ex) {
            DebugLog.logException(FIgnorelist.TAG, ex);
        }
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadItems(params);
    }

}
