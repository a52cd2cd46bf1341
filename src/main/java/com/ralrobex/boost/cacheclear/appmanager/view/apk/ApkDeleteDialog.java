/*
 * Confirms deletion of a given array of files, with the file count formatted into the message. On
 * accept it starts an ApkFilesDeleteTask over that same array.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import java.io.File;

class ApkDeleteDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ApkManagerFragment fragment;

    File[] files;

    ApkDeleteDialog(ApkManagerFragment fragment, File[] files) {
        this.fragment = fragment;
        // A null array makes files.length throw; the Throwable is printed and no dialog appears,
        // but files is still assigned.
        try {
            this.files = files;
            String title = fragment.getString(2131231182, this.files.length);
            new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.uninstall_title)
                    .content(title)
                    .positiveText(R.string.accept)
                    .negativeText(R.string.cancel)
                    .callback(this)
                    .show();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Passes the array held at construction together with the fragment's context.
        new ApkFilesDeleteTask(fragment, fragment.getContext(), files).execute(new Void[0]);
    }

}
