/*
 * Button callback for the SD access dialog. Each button is first forwarded to an optional wrapped
 * callback; the positive button then opens the system document-tree picker from the fragment,
 * which gets the result in its onActivityResult with request code 21.
 */
package base.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

final class SdAccessDialogCallback extends MaterialDialog.ButtonCallback {
    final MaterialDialog.ButtonCallback delegate;

    final Fragment fragment;

    SdAccessDialogCallback(MaterialDialog.ButtonCallback callback, Fragment fragment) {
        delegate = callback;
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The wrapped callback runs before the picker is launched.
        super.onPositive(dialog);
        if (delegate != null) {
            delegate.onPositive(dialog);
        }
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // A failure to start the picker, for example when no activity handles the action, is
            // only printed.
            fragment.startActivityForResult(intent, 21);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (delegate != null) {
            delegate.onNegative(dialog);
        }
    }
}
