/*
 * Fills the fragment's grouped app list by scanning installed packages in the background.
 * onPreExecute empties the adapter, resets items and groupIndexes, and asks ActivityHelper to show
 * progress at 0 of 100. doInBackground skips system apps and builds an AppItem for every other
 * package. It hands each item to the fragment's handler as message 1, followed by a progress
 * message 5. onPostExecute hides the progress UI, refreshes and expands the groups, and removes
 * the empty ones.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ralrobex.boost.cacheclear.clean.ActivityHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import swift.android.os.ModernAsyncTask;

class ScanAppsTask extends ModernAsyncTask<Void, AppItem, Void> {

    final AppsFragment fragment;

    ScanAppsTask(AppsFragment appsFragment) {
        this.fragment = appsFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // 获取所有包信息
            List<PackageInfo> pkgInfoList = fragment.getPackageManager().getInstalledPackages(0);
            // Cancellation is checked once per package, so a cancel stops the scan before the next
            // item; messages already sent stay queued on the handler.
            for (int i = 0; i < pkgInfoList.size(); i++) {
                if (isCancelled()) {
                    break;
                }
                PackageInfo pkgInfo = pkgInfoList.get(i);
                if (base.util.AppUtils.isSystemApp(fragment.getContext(), pkgInfo.packageName)) {
                    continue;
                }

                // new app item
                AppItem appItem = com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils.buildAppInfo(fragment.getContext(), pkgInfo);

                // The group key comes from appItem.installed: true goes under "GROUP_ARCHIVED",
                // false under "GROUP_NOT_ARCHIVED". The item itself travels in msg.obj.
                Message msg = fragment.handler.obtainMessage(1);
                Bundle b = new Bundle();
                if (appItem.installed) {
                    b.putString("group_key", "GROUP_ARCHIVED");
                } else {
                    b.putString("group_key", "GROUP_NOT_ARCHIVED");
                }
                msg.setData(b);
                msg.obj = appItem;
                fragment.handler.sendMessage(msg);

                Message msg2 = fragment.handler.obtainMessage(5);
                // arg1 is the zero-based index and arg2 the total. For example, the third of 40
                // packages sends 2 and 40, with the app name in obj.
                msg2.arg1 = i;
                msg2.arg2 = pkgInfoList.size();
                msg2.obj = appItem.appName;
                fragment.handler.sendMessage(msg2);
            }
        } catch (Exception e) {
            // Any failure ends the scan quietly; items sent before it stay in the list.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            fragment.adapter.clearGroups();
            fragment.rebuildGroups();

            // 创建新列表
            fragment.items = new ArrayList<>();
            // Reset here, before doInBackground starts sending items to the handler.
            fragment.groupIndexes = new Hashtable<>();

            fragment.setActivityCount(8);

            ActivityHelper.showProgressValues(fragment.getHostActivity(), 0, 100);
            ActivityHelper.showProgressVisibility(fragment.getHostActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            fragment.expandOnLoad = true;

            // 打开列表显示
            fragment.listView.setVisibility(View.VISIBLE);
            // 创建完列表
            fragment.listShown = true;
            // 关闭进度条
            fragment.setActivityCount(0);
            ActivityHelper.showProgressVisibility(fragment.getHostActivity(), false);
            fragment.loadingView.setVisibility(View.GONE);

            fragment.refreshGroups();

            // reverse
            for (int i = fragment.adapter.getGroupCount() - 1; i >= 0; i--) {
                // 默认全部展开
                fragment.listView.expandGroup(i);
                // hide it if group is empty
                if (fragment.adapter.getGroupAt(i).getChildCount() == 0) {
                    // Walking from the last group down means removing group i only shifts groups
                    // already visited. With groups 0, 1 and 2 and group 1 empty, removing 1 moves
                    // old group 2 to index 1, and that group was already expanded.
                    fragment.adapter.removeGroup(i);
                }
            }

            util.ui.UiUtils.addCommonEmptyView(fragment.getContext(), fragment.listView, fragment.getContext().getString(2131231669));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
