/*
 * Scans storage for APK files in the background and receives each file through onScanned. Before
 * the scan it clears the fragment's earlier results and shows a progress bar. During the scan,
 * each file posts message 5 with two progress numbers, and files of scan type 5 that still exist
 * go to the fragment. Afterwards the list is shown and the view updated; cancelling instead stops
 * the cache scanner and puts an empty view on the list.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.os.Message;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;
import com.ralrobex.boost.cacheclear.scan.ScanCallback;
import base.util.AppSettings;
import util.ui.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import swift.android.os.ModernAsyncTask;

class ApkScanTask extends ModernAsyncTask<Void, File, Void> implements ScanCallback {
    final ApkManagerFragment fragment;

    ApkScanTask(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    protected Void scanApks(Void... params) {
        // When CacheManager.isSupported is false, the sdcard path is scanned by CacheManager; when
        // it is true, MediaStoreScanner handles the scan. onScanned uses the same test to choose
        // its numbers.
        if (!CacheManager.isSupported()) {
            String scanDir = AppSettings.getSdcardPath(fragment.getContext());
            CacheManager.getInstance(fragment.getContext()).scanCache(scanDir, this);
        } else {
            MediaStoreScanner.getInstance(fragment.getContext()).scanUninstalled(this);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            fragment.clearResults();
            // New collections are created so nothing from a previous run is merged into this one.
            fragment.scanResults = new ArrayList<>();
            fragment.itemMap = new Hashtable<>();
            fragment.setViewState(View.GONE);
            ActivityHelper.showProgressValues(fragment.getHostActivity(), 0, 100);
            ActivityHelper.showProgressVisibility(fragment.getHostActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanned(int scanType, File file) {
        Message msg = fragment.handler.obtainMessage(5);
        // With MediaStoreScanner this is the matched count; otherwise it is cache bytes divided by
        // 1000, so 2,500,000 bytes gives 2500, then cast to int.
        msg.arg1 = CacheManager.isSupported() ? (int) MediaStoreScanner.getInstance(fragment.getContext()).getMatchedCount() : (int) (CacheManager.getInstance(fragment.getContext()).getCacheBytes() / 1000);
        msg.arg2 = CacheManager.isSupported() ? (int) MediaStoreScanner.getInstance(fragment.getContext()).getFileCount() : (int) (CacheManager.getInstance(fragment.getContext()).getTrashBytes() / 1000);
        // The progress message is sent before the cancel check, so it still goes out after a
        // cancel.
        msg.obj = file.getAbsoluteFile();
        fragment.handler.sendMessage(msg);
        // After a cancel, or for a file that no longer exists, nothing is added to the list.
        if (!isCancelled()) {
            if (file.exists()) {
                switch (scanType) {
                    case 5:
                        ApkManagerFragment.onFileScanned(fragment, file);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onPostExecute(final Void result) {
        onScanDone(result);
    }

    protected void onScanDone(Void result) {
        try {
            // Flags are set before updateView is called.
            fragment.listShown = true;
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.dataLoaded = true;
            fragment.updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return scanApks(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancel(true);
        CacheManager.getInstance(fragment.getContext()).stop();
        fragment.onScanStart();
        UiUtils.addCommonEmptyView(fragment.getContext(), fragment.listView, fragment.getContext().getString(R.string.no_uninstalled_files));
    }

    /**
     * Stops only the cache scanner. It does not cancel the task, so onCancelled is not triggered
     * by this call.
     */
    public void cancelScan() {
        CacheManager.getInstance(fragment.getContext()).stop();
    }

}
