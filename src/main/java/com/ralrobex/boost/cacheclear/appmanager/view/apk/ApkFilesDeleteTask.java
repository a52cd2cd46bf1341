/*
 * Deletes files on a ModernAsyncTask. onPreExecute opens a progress dialog sized to the file
 * count, and doInBackground deletes the files in order and publishes each name. onProgressUpdate
 * shows that name and advances the bar by one. onPostExecute closes the dialog, warns if any
 * deletion failed, broadcasts a refresh and sends message 0 to the fragment's handler.
 * allSucceeded is written on the worker thread and read afterwards on the UI thread.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;

import base.util.AppUtils;
import base.util.FileUtil;

import java.io.File;

import swift.android.os.ModernAsyncTask;

/**
 * Deletes the given APK files off the UI thread, showing each name in a progress dialog, then
 * rescans the list (handler message 0).
 */
class ApkFilesDeleteTask extends ModernAsyncTask<Void, String, Void> {
    final ApkManagerFragment fragment;
    private final Context context;
    private final File[] files;
    private MaterialDialog progressDialog;
    /**
     * Starts true and is only ever set to false, so a single failed file is enough to show the
     * warning toast.
     */
    private boolean allSucceeded = true;

    ApkFilesDeleteTask(ApkManagerFragment fragment, Context context, File[] files) {
        this.fragment = fragment;
        // The application context is kept, so the background work and the toast use it rather than
        // the activity.
        this.context = context.getApplicationContext();
        this.files = files;
    }

    @Override
    protected void onPreExecute() {
        try {
            // A missing or finishing activity gets no dialog. progressDialog then stays null, and
            // the progress and post steps skip it.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                progressDialog = new MaterialDialog.Builder(fragment.getActivity())
                        .title(R.string.installer_deleting)
                        .content(R.string.progress_wait_message)
                        .progress(false, files.length, true).cancelable(false).build();
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (File file : files) {
            publishProgress(file.getName());
            // The package is read before the file goes; an installed app's Apps tab row is
            // updated once its backup is gone.
            String packageName = AppUtils.getArchivePackageName(context, file.getAbsolutePath());
            if (FileUtil.deleteFile(file, context)) {
                // An empty package name, as when the archive gives none, skips the update event.
                if (!TextUtils.isEmpty(packageName) && AppUtils.isPackageInstalled(context, packageName)) {
                    BaseViewEventSender.sendUpdateItem(packageName, 0);
                }
            } else {
                allSucceeded = false;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (progressDialog != null) {
            progressDialog.setContent(values[0]);
            progressDialog.incrementProgress(1);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (progressDialog != null && fragment.getActivity() != null
                    && !fragment.getActivity().isFinishing()) {
                progressDialog.dismiss();
            }
            if (!allSucceeded) {
                Toast.makeText(context, R.string.installer_not_all_deleted, Toast.LENGTH_LONG).show();
            }
            // The broadcast is sent whether or not every file was deleted.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.refresh_clean"));
            Message msg = fragment.handler.obtainMessage(0);
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
