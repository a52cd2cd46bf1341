package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import java.io.File;

class ApkDeleteDialog extends com.afollestad.materialdialogs.j {
    final ApkManagerFragment fragment;

    File[] files;

    /**
     * Any failure while building or showing the dialog, including null files, is only printed, so
     * no dialog appears.
     */
    ApkDeleteDialog(ApkManagerFragment fragment, File[] files) {
        this.fragment = fragment;
        try {
            this.files = files;
            String title = fragment.getString(2131231182, this.files.length);
            new com.afollestad.materialdialogs.i(fragment.getActivity())
                    .a(R.string.uninstall_title)
                    .b(title)
                    .d(R.string.accept)
                    .g(R.string.cancel)
                    .a(this)
                    .f();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Accepting starts ApkFilesDeleteTask on the files passed in.
     */
    @Override
    public void a(MaterialDialog dialog) {
        new ApkFilesDeleteTask(fragment, fragment.getContext(), files).execute(new Void[0]);
    }

}
