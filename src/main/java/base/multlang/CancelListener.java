/*
 * Cancel handler for the language confirm dialog: it tells the manager's listener the flow has
 * ended, if one is set, and then closes the dialog.
 */
package base.multlang;

import android.content.DialogInterface;

import swift.android.log.Logger;

class CancelListener implements DialogInterface.OnCancelListener {
    final LanguageManager owner;

    CancelListener(LanguageManager languagemanager) {
        super();
        owner = languagemanager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.debug(LanguageManager.TAG, "onCancel");
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        dialogInterface.dismiss();
    }
}
