/*
 * Runs onPreExecute, doInBackground, onPostExecute in turn: the fragment first shows loading, then
 * WhitelistManager2 reads the entries on a worker thread, and finally the adapter gets them and a
 * refresh message follows.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import java.util.List;

import swift.android.os.ModernAsyncTask;

/**
 * Reads the stored whitelist off the main thread and puts it into the fragment's list.
 */
class WhitelistLoader extends ModernAsyncTask<Void, Void, List<WhitelistItem>> {
    final WhitelistUserFragment fragment;

    WhitelistLoader(WhitelistUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.sendLoadMessage();
    }

    @Override
    protected List<WhitelistItem> doInBackground(Void... params) {
        return WhitelistManager2.getInstance(fragment.getContext()).getItems();
    }

    @Override
    protected void onPostExecute(List<WhitelistItem> items) {
        // The adapter may be gone by then; the refresh message is sent anyway.
        if (fragment.adapter != null) {
            fragment.adapter.setItems(items);
        }
        fragment.sendRefreshMessage();
    }
}
