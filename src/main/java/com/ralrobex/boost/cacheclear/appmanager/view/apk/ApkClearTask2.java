/*
 * Moves a fixed array of files into the backup root on a background thread while a progress dialog
 * counts them. onPreExecute builds the dialog with the file count as its maximum. doInBackground
 * moves each file and publishes its 1-based number and its name, and onProgressUpdate moves the
 * bar. onPostExecute dismisses the dialog, shows a toast with the backup path and sends message 0
 * to the fragment's handler. Each callback catches and prints its own exceptions, so an exception
 * while moving ends the loop at that file and onPostExecute still runs.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;

import base.util.FileUtil;
import base.util.ToastUtil;

import util.MediaScanner;

import java.io.File;

import swift.android.os.ModernAsyncTask;

class ApkClearTask2 extends ModernAsyncTask<Void, String, Void>
{

   /*===============================================================================
    *                               VARIABLES
    *==============================================================================*/
    private String cacheDir;
    /**
     * Stays null when the activity was missing or finishing in onPreExecute; the progress and
     * finish callbacks check for that before touching it.
     */
    private MaterialDialog progressDialog;
    private Context context;
    private File[] files;
    private int total = 0;

    final ApkManagerFragment fragment;

   /*===============================================================================
    *                               CONSTRUCTOR
    *==============================================================================*/
    ApkClearTask2(ApkManagerFragment fragment, Context context, File[] files)
    {
        super();
        this.fragment = fragment;
        this.context = context;
        // Read here, so a null array throws in the constructor, and the dialog maximum and the
        // loop bound are fixed at this count.
        this.total = files.length;
        this.files = files;
        // Resolved once, so every file in the batch goes into this one directory under its own
        // file name.
        cacheDir = BackupUtils.getBackupRoot(context);
    }

   /*===============================================================================
    *                               OVERRIDE
    *==============================================================================*/
    @Override
    protected Void doInBackground(Void... arg0)
    {
        try
        {
            for(int i =0 ; i < total; i++)
            {
                final String name = files[i].getName();
                final File backupFile = new File(cacheDir, name);
                // Only a move that reports success is handed to the media scanner.
                if(FileUtil.moveFile(files[i], backupFile, context))
                {
                    MediaScanner.scanFile(this.fragment.getContext(), backupFile.getPath());
                }
                // Published whether or not the move succeeded, so with no exception the last
                // update carries total; for three files the values are "1", "2", "3".
                publishProgress(new String[]{((i + 1) + ""), name});
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        try
        {
            if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                progressDialog = new Builder(this.fragment.getActivity())
                        .title(R.string.dlg_backup_title_3rd).content(R.string.dlg_backup_content_3rd)
                        .progress(false, total, true).cancelable(false).build();
                progressDialog.show();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result)
    {
        try {
            if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            // The backup path is appended directly after the success string, with no separator
            // added here.
            final String message = this.fragment.getString(R.string.alert_backup_success) + BackupUtils.getBackupRoot( this.fragment.getContext());
            ToastUtil.getToast(this.fragment.getContext(), message, Toast.LENGTH_LONG).show();
            final Message msg = fragment.handler.obtainMessage(0);
            fragment.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        super.onProgressUpdate(values);

        try
        {
            if (progressDialog != null)
            {
                // Sets the bar to one less than the published number and then adds one, so "2"
                // gives setProgress(1) and then 2, the count of files handled so far.
                progressDialog.setProgress(Integer.valueOf(values[0]) - 1);
                progressDialog.setContent(values[1]);
                progressDialog.incrementProgress(1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
