package com.ralrobex.boost.cacheclear.whitelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.R;

import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

/**
 * List updates of WhitelistUserFragment: 0 loads the whitelist unless a load is running, 3 shows
 * the progress view while loading, 4 shows the loaded rows.
 */
class WhitelistHandler extends Handler {
    final WhitelistUserFragment fragment;

    WhitelistHandler(WhitelistUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages for a fragment without a view are dropped.
        if (fragment.getContentView() == null || fragment.adapter == null) {
            return;
        }
        View progress = fragment.findView(2131689881);
        switch (msg.what) {
            case 0:
                if (fragment.loader == null || fragment.loader.getStatus() != ModernAsyncTask.Status.RUNNING) {
                    fragment.loader = new WhitelistLoader(fragment);
                    fragment.loader.execute();
                }
                break;
            case 3:
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                fragment.adapter.notifyDataSetChanged();
                ListView listView = (ListView) fragment.findView(2131689639);
                // The empty view is added once; later loads reuse it.
                if (listView.getEmptyView() == null) {
                    UiUtils.addCommonEmptyView(fragment.getContext(), listView,
                            fragment.getString(R.string.whitelist_empty));
                }
                break;
            default:
                break;
        }
    }
}
