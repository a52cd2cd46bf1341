/*
 * Deletes APK files in the background, either the one item at a given position or every checked
 * item, while a non-cancelable progress dialog shows each label. Each successful delete posts
 * message 2 so the handler removes that row, and a reported item also sends an update event for
 * its package. A failed delete clears allSucceeded, which triggers a warning toast afterwards. The
 * post step unchecks all groups, posts message 7 and broadcasts a refresh intent.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;

import base.util.FileUtil;
import base.util.DebugLog;
import base.util.ui.fragment.ViewFinder;
import base.util.ui.listview.ChildPosition;

import java.io.File;

import swift.android.os.ModernAsyncTask;

class ApkDeleteTask extends ModernAsyncTask<ChildPosition, String, Void> {
    final ApkManagerFragment fragment;

    private MaterialDialog dialog;

    /**
     * Starts true. The single-item branch overwrites it with that delete's result, while the bulk
     * path can only lower it.
     */
    boolean allSucceeded = true;

    ApkDeleteTask(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    private void setDialogProgress(int progress) {
        if (dialog != null)
            dialog.setMaxProgress(progress);
    }

    /**
     * Returns false and leaves the list untouched when the file delete fails. On success the row
     * is removed through the handler, not here, because this runs from doInBackground.
     */
    boolean deleteItem(final int groupPos, final int pos) {
        final ApkItem item = (ApkItem) fragment.adapter.getChildAt(groupPos, pos);

        publishProgress(item.label);
        final boolean succeeded = FileUtil.deleteFile(new File(item.path), fragment.getContext().getApplicationContext());
        if (succeeded) {
            // arg1 and arg2 carry the group and child positions that message 2 passes to
            // removeChild.
            Message msg = fragment.handler.obtainMessage(2);
            msg.arg1 = groupPos;
            msg.arg2 = pos;
            fragment.handler.sendMessage(msg);
            // Only items marked reported send the update event, with 0 as its value.
            if (item.reported) {
                BaseViewEventSender.sendUpdateItem(item.packageName, 0);
            }
        } else {
            return false;
        }
        return true;
    }

    protected Void deleteItems(ChildPosition... chosenGroups) {
        try {
            if (chosenGroups != null && chosenGroups.length > 0) {
                // Maximum progress equals the number of positions passed, though only the first
                // one is deleted.
                setDialogProgress(chosenGroups.length);
                allSucceeded = deleteItem(chosenGroups[0].groupPosition, chosenGroups[0].childPosition);
            } else {
                setDialogProgress(fragment.adapter.checkedCount);
                fragment.adapter.forEachChild(new ApkDeleteCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
                        .content(fragment.getString(R.string.progress_wait_message))
                        .title(fragment.getString(R.string.installer_deleting))
                        .progress(false, 0, true)
                        .cancelable(false).build();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    protected void onDeleteDone(Void result) {
        super.onPostExecute(result);
        try {
            // setProgress(0) unchecks every child left in each group.
            for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                ApkGroup parent = (ApkGroup) fragment.adapter.getGroupAt(i);
                parent.setProgress(0);
            }
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            if (!allSucceeded) {
                Toast.makeText(fragment.getContext(), R.string.installer_not_all_deleted, Toast.LENGTH_LONG).show();
            }
            Message msg = fragment.handler.obtainMessage(7);
            fragment.handler.sendMessage(msg);
            // Local broadcast with the action "com.refresh_clean", sent through the application
            // context.
            LocalBroadcastManager.getInstance(fragment.getContext().getApplicationContext()).sendBroadcast(new Intent("com.refresh_clean"));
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
            // Same rule as the clear task: over 16 characters becomes 15 characters plus "...".
            if (values[0].length() > 16) {
                values[0] = values[0].substring(0, 15).concat("...");
            }
            // There is no null check here; if no dialog was built, the failure lands in the catch
            // and is logged under ViewFinder.TAG.
            dialog.setMessage(values[0]);
            dialog.incrementProgress(1);
        } catch (Exception e) {
            DebugLog.logException(ViewFinder.TAG, e);
        }
    }

    @Override
    protected Void doInBackground(ChildPosition... params) {
        return deleteItems(params);
    }
}
