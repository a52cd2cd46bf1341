package base.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Forwards dialog button callbacks to the wrapped callback, which may be null.
 */
final class SdAccessDialogCallback extends com.afollestad.materialdialogs.j {
    final com.afollestad.materialdialogs.j delegate;

    final Fragment fragment;

    SdAccessDialogCallback(com.afollestad.materialdialogs.j callback, Fragment fragment) {
        delegate = callback;
        this.fragment = fragment;
    }

    @Override
    public void a(MaterialDialog dialog) {
        super.a(dialog);
        if (delegate != null) {
            delegate.a(dialog);
        }
        // Runs after the delegate. The picker result returns to the fragment with request code 21,
        // which its result handler must match.
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            fragment.startActivityForResult(intent, 21);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards; this button never opens the picker.
     */
    @Override
    public void b(MaterialDialog dialog) {
        if (delegate != null) {
            delegate.b(dialog);
        }
    }
}
