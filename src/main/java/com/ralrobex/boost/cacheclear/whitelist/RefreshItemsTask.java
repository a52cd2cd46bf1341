package com.ralrobex.boost.cacheclear.whitelist;

import swift.android.os.ModernAsyncTask;

/**
 * Reads the stored whitelist into WhitelistManager2 again, then has the fragment reload its list.
 */
class RefreshItemsTask extends ModernAsyncTask<Void, Void, Void> {
    final WhitelistUserFragment fragment;

    RefreshItemsTask(WhitelistUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        WhitelistManager2.load(true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.handler.sendEmptyMessage(0);
    }
}
