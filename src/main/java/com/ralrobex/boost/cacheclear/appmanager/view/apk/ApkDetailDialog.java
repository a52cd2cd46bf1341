/*
 * Shows a list dialog for one child row of the APK adapter and acts on the chosen option. The
 * constructor checks the row and refreshes the list before the dialog opens. onSelection hands the
 * file to an install call, a task or a delete dialog. onDismiss unchecks the row and refreshes the
 * group check boxes and buttons.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import base.util.AppUtils;

import java.io.File;

/**
 * Options for one APK row: install it, back it up into the backup folder, or delete the file. The
 * row stays checked while the list is open and is unchecked when it closes.
 */
class ApkDetailDialog implements MaterialDialog.ListCallback, android.content.DialogInterface.OnDismissListener {
    /**
     * These indices follow the order of the options array built in the constructor, so changing
     * one order without the other runs the wrong action.
     */
    private static final int OPTION_INSTALL = 0;
    private static final int OPTION_BACKUP = 1;
    private static final int OPTION_DELETE = 2;

    final ApkManagerFragment fragment;
    final ApkItem item;

    ApkDetailDialog(ApkManagerFragment fragment, int groupPosition, int childPosition) {
        this.fragment = fragment;
        // The positions must name a child row holding an ApkItem, or the cast fails.
        item = (ApkItem) fragment.adapter.getChildAt(groupPosition, childPosition);
        item.checked = true;
        fragment.adapter.notifyDataSetChanged();
        String[] options = new String[] {
                fragment.getString(R.string.apk_detail_install),
                fragment.getString(R.string.apk_detail_backup),
                fragment.getString(R.string.apk_detail_delete) };
        new MaterialDialog.Builder(fragment.getActivity())
                .title(item.label)
                .content(item.versionInfo + "  " + item.iconUri)
                .items(options)
                .itemsCallback(this)
                .dismissListener(this)
                .show();
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The task and the delete dialog both take arrays, so the single file is wrapped in a
        // one-element array for them.
        File file = new File(item.path);
        switch (which) {
            case OPTION_INSTALL:
                AppUtils.installApk(fragment, item.path, 1);
                break;
            case OPTION_BACKUP:
                new ApkClearTask2(fragment, fragment.getContext(), new File[] { file }).execute();
                break;
            case OPTION_DELETE:
                new ApkDeleteDialog(fragment, new File[] { file });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        item.checked = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.onSelectionChanged();
    }
}
