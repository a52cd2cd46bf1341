/*
 * Scans the system app directory for APK files off the UI thread and feeds the results to the
 * uninstall screen. onPreExecute clears the list and shows progress. The background step counts
 * APKs for the progress total, then scans with this task as listener. Each found APK posts a
 * progress message (what 5) through uninstall.handler. If its package is removable and not
 * disabled, it also posts an ApkInfo message (what 1). Finishing or cancelling sorts the list,
 * hides progress and sets the empty view.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.os.Environment;
import android.os.Message;

import base.util.AppUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.scan.FileCallback;
import com.ralrobex.boost.cacheclear.scan.FileScanner;

import java.io.File;

import swift.android.os.ModernAsyncTask;

import util.ui.UiUtils;

final class ApkScanTask extends ModernAsyncTask
    implements FileCallback
{
    /**
     * Total APKs counted before scanning; sent as the progress maximum.
     */
    private int fileCount;
    private FileScanner scanner;
    private int scannedCount;
    final ASlimUninstall uninstall;
    ApkScanTask(ASlimUninstall uninstall)
    {
    	super();
        this.uninstall = uninstall;
    }

    protected Void scanInBackground(Void avoid[])
    {
        try
        {
            scanner = new FileScanner(uninstall.getContext());
            // Counting first gives the progress messages a total; the scan starts only after the
            // listener is set, so every found file reaches onFileFound.
            fileCount = scanner.countApks(new File(Environment.getRootDirectory(), "app"));
            scanner.setListener(this);
            scanner.scan(Environment.getRootDirectory() + "/app");
        }
        catch(Exception e)
        {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        try {
            uninstall.clearList();
            ActivityHelper.showProgressVisibility(uninstall.getActivity(), true);
        } catch(Exception e) {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
    }

	@Override
	public void onFileFound(File file)
	{
        try {
            // After cancellation further callbacks are ignored, even if the scanner still reports
            // files.
            if(isCancelled())
                return;
            if(file.getName().toLowerCase().endsWith(".apk"))
            {
                Message message = uninstall.handler.obtainMessage(5);
                // Post-increment, so the first APK reports 0: with 40 counted, arg1 runs from 0 to
                // 39 while arg2 stays 40.
                message.arg1 = scannedCount++;
                message.arg2 = fileCount;
                message.obj = file.getName();
                uninstall.handler.sendMessage(message);
                // A parse failure here or in ApkItemFactory throws into the catch below, which
                // logs it and skips only this file.
                String packageName = AppUtils.getArchiveApplicationInfo(uninstall.getContext(), file.getAbsolutePath()).packageName;
                if(AppUtils.isRemovable(uninstall.getContext(), packageName) && !AppUtils.isAppDisabled(uninstall.getContext(), packageName))
                {
                    ApkInfo apkinfo = ApkItemFactory.create(uninstall.getContext(), file, packageName);
                    if (apkinfo != null)
                    {
                        message = uninstall.handler.obtainMessage(1);
                        message.obj = apkinfo;
                        uninstall.handler.sendMessage(message);
                    }
                }
            }
        } catch(Exception e) {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
	}
	
	protected void onScanFinished(Void void1)
    {
        try {
            uninstall.sortAndRefresh();
            ActivityHelper.showProgressVisibility(uninstall.getActivity(), false);
            UiUtils.addEmptyViewFromResource(uninstall.getContext(), uninstall.listView, 0x7f08016c);
        } catch(Exception e) {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
    }

	@Override
	protected Object doInBackground(Object[] aobj)
	{
		return scanInBackground((Void[])aobj);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
        
		try {
			// Stops the scanner, then finishes the same way as onScanFinished.
			if(scanner != null)
				scanner.setCancelled(true);
			
			uninstall.sortAndRefresh();
			ActivityHelper.showProgressVisibility(uninstall.getActivity(), false);
            UiUtils.addEmptyViewFromResource(uninstall.getContext(), uninstall.listView, 0x7f08016c);
        } catch(Exception e) {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
    }

	@Override
	protected void onPostExecute(Object obj)
	{
        onScanFinished((Void)obj);
    }

}
