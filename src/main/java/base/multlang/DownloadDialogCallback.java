package base.multlang;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.j;

import swift.android.log.SwiftLog;

class DownloadDialogCallback extends j {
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

    /**
     * The progress dialog is created before the thread starts, which sets the progressBar used by
     * onStart and onProgress.
     */
    @Override
    public void a(MaterialDialog materialdialog) {
        owner.showDownloadDialog(activity, langCode, langName);
        (new LangDownloadThread(this)).start();
        materialdialog.dismiss();
    }

    @Override
    public void b(MaterialDialog materialdialog) {
        super.b(materialdialog);
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        SwiftLog.debug(LanguageManager.TAG, "onNegative");
        materialdialog.dismiss();
    }
}
