/*
 * Shows a confirm dialog from its constructor, with the count written directly in front of the
 * clean message. On accept it starts an ApkClearTask with no positions, so the task works over
 * every checked item.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import base.util.ui.listview.ChildPosition;

class ApkClearDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ApkManagerFragment fragment;

    ApkClearDialog(ApkManagerFragment fragment, int count) {
        this.fragment = fragment;
        String cleanMessage = fragment.getString(R.string.installer_clean_message);
        // Plain concatenation with no separator, so a count of 3 gives "3" followed at once by the
        // message text.
        String title = count + cleanMessage;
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
        new ApkClearTask(fragment).execute(new ChildPosition[0]);
    }

}
