/*
 * Uninstalls apps from the fragment's list in the background, either the one position passed to
 * execute or every checked item. onPreExecute shows a non-cancelable progress dialog only when
 * AppSettings reports root enabled and the activity is alive. doInBackground sets the dialog's
 * maximum and calls clearItem for each item. clearItem publishes the app name, which
 * onProgressUpdate shows while stepping the bar. onPostExecute dismisses the dialog and sends
 * message 7 to the fragment's handler.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;

import base.util.AppSettings;
import base.util.ui.listview.ChildPosition;
import swift.android.os.ModernAsyncTask;

class ClearCacheTask extends ModernAsyncTask<ChildPosition, String, Void> {

    /**
     * Stays null unless onPreExecute built it, so every use checks for null first.
     */
    private MaterialDialog dialog;

    final AppsFragment fragment;

    ClearCacheTask(AppsFragment appsFragment) {
        fragment = appsFragment;
    }

    private void setProgress(int max) {
        if (dialog != null) {
            dialog.setMaxProgress(max);
        }
    }

    /**
     * Reads the item at the given position and publishes its app name, so onProgressUpdate can
     * show it and advance the count. It then passes the item's package name to
     * AppUtils.uninstallApp. It is called for the single position and, through ClearItemListener,
     * for each checked item.
     */
    void clearItem(int groupPosition, int childPosition) {
        AppItem appItem = (AppItem) fragment.adapter.getChildAt(groupPosition, childPosition);
        String appLabel = appItem.packageName;

        publishProgress(new String[] {appItem.appName});
        base.util.AppUtils.uninstallApp(fragment.getContext(), appLabel);
    }

    @Override
    protected Void doInBackground(ChildPosition... params) {
        // a single item was passed in
        if (params != null && params.length > 0) {
            // Only params[0] is handled, and it is unchecked before its uninstall.
            setProgress(params.length);

            int groupPosition = params[0].groupPosition;
            int childPosition = params[0].childPosition;

            // disable the check
            AppItem appItem = (AppItem) fragment.adapter.getChildAt(groupPosition, childPosition);
            appItem.selected = false;

            clearItem(groupPosition, childPosition);
        }
        // all checked items
        else {
            // The maximum is the checked count taken before the walk; ClearItemListener unchecks
            // each item as it uninstalls it.
            setProgress(fragment.adapter.getSelectedCount());

            fragment.adapter.forEachChild(new ClearItemListener(this));
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (AppSettings.isRootEnabled(fragment.getContext())) {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                            .content(fragment.getResources().getString(2131231264))
                            .title(fragment.getResources().getString(2131231588))
                            .progress(false, fragment.adapter.getSelectedCount(), true)
                            .cancelable(false)
                            .build();

                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (AppSettings.isRootEnabled(fragment.getContext())) {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            // Sent whether or not a dialog was shown, so the fragment hears of every finished run.
            Message msg = fragment.handler.obtainMessage(7);
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        try {
            if (dialog != null) {
                dialog.setMessage(values[0]);
                // One step per published name: with three checked items the maximum is 3, and the
                // bar fills after the third uninstall.
                dialog.incrementProgress(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
