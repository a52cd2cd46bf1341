/*
 * Passes scroll-state changes from AppsFragment's app list to the single shared
 * LoaderSettings.DEFAULT_OPTIONS object and ignores the per-frame onScroll calls, so scroll
 * handling lives in that one options object.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.widget.AbsListView;

import base.util.ui.loader.LoaderSettings;

class ScrollListener implements AbsListView.OnScrollListener{
    final AppsFragment fragment;

    ScrollListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // ignore
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LoaderSettings.DEFAULT_OPTIONS.onScrollStateChanged(view, scrollState);
    }
}
