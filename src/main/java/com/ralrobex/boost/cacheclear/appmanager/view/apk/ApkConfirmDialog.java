/*
 * Asks for confirmation before deleting APK files and, on accept, starts an ApkDeleteTask. When
 * built with a count, it targets every checked item by passing no positions. When built with one
 * ChildPosition, it shows a count of 1 and passes just that position. Each constructor shows the
 * dialog itself.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import base.util.ui.listview.ChildPosition;

class ApkConfirmDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ApkManagerFragment fragment;

    /**
     * Stays null in the count constructor; that null selects the checked-items path in onPositive.
     */
    private ChildPosition group = null;

    ApkConfirmDialog(ApkManagerFragment fragment, int count) {
        this.fragment = fragment;
        // The count is formatted into the message resource as its argument.
        String title = fragment.getResources().getString(R.string.uninstall_message, count);
        new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                .title(R.string.uninstall_title)
                .content(title)
                .positiveText(R.string.accept)
                .negativeText(R.string.cancel)
                .callback(this)
                .show();
    }

    ApkConfirmDialog(ApkManagerFragment fragment, ChildPosition group) {
        this.fragment = fragment;
        this.group = group;
        String title = fragment.getResources().getString(R.string.uninstall_message, 1);
        new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                .title(R.string.uninstall_title)
                .content(title)
                .positiveText(R.string.accept)
                .negativeText(R.string.cancel)
                .callback(this)
                .show();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (group == null)
            new ApkDeleteTask(fragment).execute(new ChildPosition[0]);
        else {
            // A single-element array makes deleteItems take its one-item branch.
            new ApkDeleteTask(fragment).execute(new ChildPosition[]{group});
        }
    }

}
