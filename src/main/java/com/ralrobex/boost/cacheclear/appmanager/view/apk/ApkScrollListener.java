/*
 * Forwards each scroll state change of the list to LoaderSettings.DEFAULT_OPTIONS and ignores
 * scroll position updates.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.widget.AbsListView;

import base.util.ui.loader.LoaderSettings;

class ApkScrollListener implements AbsListView.OnScrollListener {
    final ApkManagerFragment fragment;

    ApkScrollListener(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LoaderSettings.DEFAULT_OPTIONS.onScrollStateChanged(view, scrollState);
    }
}
