/*
 * Runs a clear pass in the background, either for one chosen item or for every checked item. Each
 * item is passed to AppUtils.openAppDetailsForResult rather than removed here. When root is
 * enabled, a progress dialog is shown before the work, and after the work a toast is shown and the
 * dialog is dismissed. The post step then sends message 6 to the fragment's handler. Progress
 * labels come from publishProgress calls made by clearItems or ApkClearCallback.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.os.Message;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.ToastUtil;
import base.util.ui.listview.ChildPosition;

import swift.android.os.ModernAsyncTask;

class ApkClearTask extends ModernAsyncTask<ChildPosition, String, Void> {
    final ApkManagerFragment fragment;

    private MaterialDialog dialog;

    ApkClearTask(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the dialog's maximum progress. It does nothing when no dialog was built, as happens
     * when root is off.
     */
    private void setDialogProgress(int progress) {
        if (dialog != null)
            dialog.setMaxProgress(progress);
    }

    void deleteApk(ApkItem item) {
        // Uses request code 1 with the host activity, so the result returns to that activity and
        // not to this task.
        AppUtils.openAppDetailsForResult(fragment.getHostActivity(), item.path, 1);
    }

    protected Void clearItems(ChildPosition... chosenGroups) {
        try {
            if (chosenGroups != null && chosenGroups.length > 0) {
                setDialogProgress(chosenGroups.length);
                // Only the first position is acted on, even when more are passed.
                int groupPos = chosenGroups[0].groupPosition;
                int pos = chosenGroups[0].childPosition;
                ApkItem item = (ApkItem) fragment.adapter.getChildAt(groupPos, pos);
                publishProgress(item.label);
                item.checked = false;
                deleteApk(item);
            } else {
                // The maximum comes from checkedCount, and each checked item then adds one step
                // through showProgressText.
                setDialogProgress(fragment.adapter.checkedCount);
                fragment.adapter.forEachChild(new ApkClearCallback(this));
            }
            // Delays onPostExecute by half a second after the items are handled.
            java.lang.Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Without root, the dialog stays null and progress updates only shorten the labels.
            if (AppSettings.isRootEnabled(fragment.getContext())) {
                // The dialog is not built when the activity is missing or finishing.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                            .content(fragment.getString(R.string.progress_wait_message))
                            .title(fragment.getString(R.string.installer_clearing))
                            .progress(false, 0, true)
                            .cancelable(false).build();
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        onClearDone(result);
    }

    protected void onClearDone(Void result) {
        super.onPostExecute(result);
        try {
            if (AppSettings.isRootEnabled(fragment.getContext())) {
                ToastUtil.getToast(fragment.getContext(), fragment.getString(R.string.installer_cleared), Toast.LENGTH_SHORT).show();
                if (dialog != null)
                    dialog.dismiss();
            }
            // ApkHandler handles code 6 by unchecking every group and refreshing the list.
            Message msg = fragment.handler.obtainMessage(6);
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showProgressText(values);
    }

    protected void showProgressText(String... values) {
        super.onProgressUpdate(values);
        try {
            // Labels longer than 16 characters become their first 15 characters plus "...". A
            // 20-character label becomes 18 characters, and a 16-character label is kept whole.
            if (values[0].length() > 16) {
                values[0] = values[0].substring(0, 15).concat("...");
            }
            if (dialog != null) {
                dialog.setMessage(values[0]);
                dialog.incrementProgress(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(ChildPosition... params) {
        return clearItems(params);
    }
}
