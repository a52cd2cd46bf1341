package base.multlang;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The OK button of the download-failed dialog ends the check for the listener.
 */
class FailDialogCallback extends MaterialDialog.ButtonCallback {
    final LanguageManager owner;

    FailDialogCallback(LanguageManager languagemanager) {
        owner = languagemanager;
    }

    @Override
    public void onPositive(MaterialDialog materialdialog) {
        super.onPositive(materialdialog);
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        materialdialog.dismiss();
    }
}
