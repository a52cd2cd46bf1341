/*
 * Runs the language manager's UI steps on the handler's looper, keyed by message code. Code 2
 * follows a successful download: it records versions, closes the progress dialog and offers the
 * switch. Code 1 follows a failure and shows the failure dialog. Code 3 relaunches the app's
 * launch activity and then queues code 4, which kills the process. Codes 1 and 2 both end by
 * calling the listener's onFinish when one is set. Unknown codes are ignored.
 */
package base.multlang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
    final LanguageManager owner;

    DialogHandler(LanguageManager languagemanager) {
        super();
        owner = languagemanager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            case 2:
                // Mode 0 is MODE_PRIVATE, and this is the same "lang_version" file that
                // LanguageManager reads and writes.
                SharedPreferences sharedpreferences = owner.appContext.getSharedPreferences
                        ("lang_version", 0);
                // If the progress dialog is already gone, the prompt flag for "lang_updateTime" is
                // cleared so that a later checkLanguage can prompt again.
                if (owner.materialDialog == null || !owner.materialDialog.isShowing()) {
                    String s = owner.currentLang.getLang() + "_" + owner.currentLang.getUpdateTime();
                    sharedpreferences.edit().putBoolean(s, false).commit();
                }
                if (owner.materialDialog != null && owner.materialDialog.isShowing()) {
                    owner.materialDialog.dismiss();
                    owner.materialDialog = null;
                }
                if (owner.currentLang != null) {
                    // The update time is stored under the bare language code, which is the local
                    // version that checkLanguage compares with lang_config.json.
                    owner.showSwitchDialog(owner.activity, owner.currentLang.getLang(), owner.langName);
                    sharedpreferences.edit().putString(owner.currentLang.getLang(),
                            owner.currentLang.getUpdateTime()).commit();
                }
                if (owner.listener != null) {
                    owner.listener.onFinish();
                    return;
                }
                break;
            case 1:
                // The failure dialog appears only if the progress dialog was still showing when
                // the failure arrived.
                if (owner.materialDialog != null && owner.materialDialog.isShowing()) {
                    owner.materialDialog.dismiss();
                    owner.materialDialog = null;
                    owner.showDownloadFailDialog(owner.activity);
                }
                if (owner.listener != null) {
                    owner.listener.onFinish();
                    return;
                }
                break;
            case 4:
                // Drops any other pending kill messages before ending the process.
                removeMessages(4);
                android.os.Process.killProcess(android.os.Process.myPid()); // 退出
                return;
            case 3:
                Intent intent = owner.appContext.getPackageManager().getLaunchIntentForPackage
                        (owner.appContext.getPackageName());
                if (intent != null) {
                    // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, the same flag checkLanguage
                    // uses when it relaunches.
                    intent.addFlags(0x4000000);
                    owner.appContext.startActivity(intent);
                }
                // The kill is queued right after startActivity, without the one-second delay that
                // checkLanguage uses.
                sendEmptyMessage(4);
                break;
        }
    }
}
