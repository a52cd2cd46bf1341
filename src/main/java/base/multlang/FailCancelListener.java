package base.multlang;

import android.content.DialogInterface;

/**
 * Cancelling the download-failed dialog ends the check for the listener.
 */
class FailCancelListener implements DialogInterface.OnCancelListener {
    final LanguageManager owner;

    FailCancelListener(LanguageManager languagemanager) {
        owner = languagemanager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        dialogInterface.dismiss();
    }
}
