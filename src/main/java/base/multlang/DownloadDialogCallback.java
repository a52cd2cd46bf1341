/*
 * Button handler for the language confirm dialog. The positive button opens the progress dialog
 * and starts a LangDownloadThread that is given this callback. The negative button ends the flow
 * through the manager's listener. Both buttons close the dialog themselves, because the dialog is
 * built with autoDismiss off.
 */
package base.multlang;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import swift.android.log.Logger;

class DownloadDialogCallback extends MaterialDialog.ButtonCallback {
    final LanguageManager owner;
    final Activity activity;
    final String langCode;
    final String langName;

    DownloadDialogCallback(LanguageManager languagemanager, Activity activity1, String s, String
            s1) {
        super();
        owner = languagemanager;
        activity = activity1;
        langCode = s;
        langName = s1;
    }

    @Override
    public void onPositive(MaterialDialog materialdialog) {
        // The progress dialog is shown before the thread starts, so that its progress bar exists
        // when the download begins to report progress.
        owner.showDownloadDialog(activity, langCode, langName);
        (new LangDownloadThread(this)).start();
        materialdialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog materialdialog) {
        super.onNegative(materialdialog);
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        Logger.debug(LanguageManager.TAG, "onNegative");
        materialdialog.dismiss();
    }
}
