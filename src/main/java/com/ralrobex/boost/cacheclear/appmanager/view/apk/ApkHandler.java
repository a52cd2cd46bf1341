/*
 * Applies list changes for the APK screen on the handler's thread, chosen by message code. Code 0
 * starts a scan unless one is running, 1 adds a scanned item to a group, 2 removes a child, 3
 * rebuilds the two groups, 4 refreshes the adapter, 5 shows scan progress, and 6 and 7 uncheck all
 * groups and refresh the view. Background tasks post these codes instead of touching the adapter
 * themselves. An exception in any case is caught and printed.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;

import java.util.ArrayList;

class ApkHandler extends Handler {
    final ApkManagerFragment fragment;

    ApkHandler(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    // A new task is built whenever there is none or the existing one is not
                    // RUNNING, so a finished task is never started again.
                    if (fragment.scanTask == null
                            || fragment.scanTask.getStatus() != swift.android.os.ModernAsyncTask.Status.RUNNING) {
                        fragment.scanTask = new ApkScanTask(fragment);
                        fragment.scanTask.execute();
                    }
                    break;
                case 1:
                    ApkItem item = (ApkItem) msg.obj;
                    // arg1 indexes fragment.groups, so code 3 must have built the groups first: 0
                    // is the not-installed group and 1 the installed one.
                    fragment.adapter.addChild(fragment.groups.get(msg.arg1), item);
                    break;
                case 2:
                    fragment.adapter.removeChild(msg.arg1, msg.arg2);
                    break;
                case 3:
                    fragment.adapter.clearGroups();
                    // Both groups start hidden. The "0_" and "1_" key prefixes match their
                    // positions in the list.
                    ApkGroup notInstalled = new ApkGroup(fragment, "0_not_installed");
                    notInstalled.title = fragment.getString(R.string.cache_not_installed_applications);
                    notInstalled.setVisible(false);
                    ApkGroup installed = new ApkGroup(fragment, "1_is_installed");
                    installed.title = fragment.getString(R.string.cache_installed_applications);
                    installed.setVisible(false);
                    // A fresh list replaces the old one after the adapter's groups are cleared, so
                    // the adapter and fragment.groups hold the same two groups.
                    fragment.groups = new ArrayList<>();
                    fragment.groups.add(notInstalled);
                    fragment.groups.add(installed);
                    fragment.adapter.addGroup(fragment.groups.get(0));
                    fragment.adapter.addGroup(fragment.groups.get(1));
                    break;
                case 4:
                    if (fragment.adapter != null) {
                        fragment.adapter.refresh();
                    }
                    break;
                case 5:
                    // Concatenating with "" turns the object into text and gives "null" when obj
                    // is null.
                    ActivityHelper.showProgressText(fragment.getHostActivity(), "" + msg.obj);
                    // arg1 and arg2 are the two progress numbers computed in
                    // ApkScanTask.onScanned.
                    ActivityHelper.showProgressValues(fragment.getHostActivity(), msg.arg1, msg.arg2);
                    break;
                case 6:
                    // Code 6 checks the adapter for null and code 7 does not; otherwise the two do
                    // the same thing.
                    if (fragment.adapter != null) {
                        for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                            ApkGroup parent = (ApkGroup) fragment.adapter.getGroupAt(i);
                            parent.setProgress(0);
                        }

                        fragment.adapter.notifyDataSetChanged();
                        fragment.refreshView();
                    }
                    break;
                case 7:
                    for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                        ApkGroup parent = (ApkGroup) fragment.adapter.getGroupAt(i);
                        parent.setProgress(0);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    fragment.refreshView();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
