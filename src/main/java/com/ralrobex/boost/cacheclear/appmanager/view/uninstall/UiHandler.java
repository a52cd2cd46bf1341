/*
 * Applies list changes posted as numbered messages, one at a time: 0 starts a scan, 1 adds an item
 * to a group by key, 2 removes a row, 3 recreates the two empty groups, 4 refreshes, 5 and 6
 * update the progress and toolbar text, and 7 clears all selection. Senders only fill in the
 * message; the adapter edits happen here, and any exception in a case is printed and dropped.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.clean.ViewHelper;

import swift.android.os.ModernAsyncTask;

class UiHandler extends Handler {
    final AppsFragment fragment;

    UiHandler(AppsFragment fragment) {
        this.fragment = fragment;
    }

    private boolean groupExists(String groupKey) {
        // Checks the adapter's key-to-index map, so a group counts as existing only once it is
        // recorded there.
        return fragment.adapter.getGroupIndex().containsKey(
                groupKey);
    }

    @Override
    public void handleMessage(Message msg) {
        try{
            String groupKey;
            switch (msg.what) {
                case 0:
                    // A running scan is left alone; a finished or missing task is replaced by a
                    // new one.
                    if (fragment.loadTask != null
                            && fragment.loadTask.getStatus() == ModernAsyncTask.Status.RUNNING)
                        break;

                    fragment.loadTask = new ScanAppsTask(fragment);
                    fragment.loadTask
                            .execute();
                    break;
                case 1:
                    groupKey = msg.getData().getString("group_key");
                    if (!groupExists(groupKey)) {
                        AppGroup group = new AppGroup(
                                fragment, groupKey);
                        // Only the two known keys get a title; any other key leaves the title
                        // unset.
                        if (groupKey.equals("GROUP_ARCHIVED"))
                            group.title = fragment
                                    .getString(R.string.app_mgr_tab_archived);
                        else if (groupKey
                                .equals("GROUP_NOT_ARCHIVED"))
                            group.title = fragment
                                    .getString(R.string.app_mgr_tab_not_archived);
                        // New groups start hidden and are handed to addChild together with the
                        // item in msg.obj.
                        group.setVisible(false);
                        fragment.adapter.addChild(
                                group, (AppItem) msg.obj);
                    } else {
                        int groupIndex = fragment.adapter.getGroupIndex().get(
                                groupKey);
                        // The index comes from the key map, so the map must match the group list.
                        AppGroup group = (AppGroup) fragment.adapter.getGroups().get(groupIndex);
                        if (group != null) {
                            fragment.adapter.addChild(group, (AppItem) msg.obj);
                        }
                    }
                    break;

                case 2: {
                    // arg1 is the group index and arg2 the child index, as posted by AppsFragment.
                    fragment.adapter.removeChild(msg.arg1, msg.arg2);
                }
                break;

                case 3:
                    // reconstruct groups
                    fragment.adapter.clearGroups();
                    // The archived group is added before the not-archived group, so it comes
                    // first.
                    AppGroup group = new AppGroup(fragment, "GROUP_ARCHIVED");
                    group.title  = fragment.getString(R.string.app_mgr_tab_archived);
                    group.setVisible(false);
                    AppGroup group2 = new AppGroup(fragment, "GROUP_NOT_ARCHIVED");
                    group2.title  = fragment.getString(R.string.app_mgr_tab_not_archived);
                    group2.setVisible(false);
                    fragment.adapter.addGroup(group);
                    fragment.adapter.addGroup(group2);
                    break;

                case 4:
                    // refresh groups
                    if (!fragment.adapter.isEmpty())
                        fragment.adapter.refresh();
                    break;

                case 5:
                    // update progress message
                    ActivityHelper.setProgressTextOf(fragment.getViewFinder(), "" + msg.obj);
                    ActivityHelper.setProgressValuesOf(fragment.getViewFinder(), msg.arg1,
                            msg.arg2);
                    break;

                case 6:
                    final int count = fragment.adapter.getSelectedCount();
                    // For example, a count of 2 gives the archive tab label followed by "(2)" with
                    // no space.
                    ViewHelper.setToolbarButtonTextOf(fragment.getViewFinder(),
                            fragment.getString(R.string.app_mgr_tab_archive)
                                    + "(" + count + ")");
                    break;

                case 7:
                    for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                        AppGroup g = (AppGroup) fragment.adapter.getGroupAt(i);
                        // A ratio of 0 deselects every child; the list and button labels are then
                        // redrawn.
                        g.setCheckedRatio(0);
                    }

                    fragment.adapter.notifyDataSetChanged();
                    fragment.updateButtons();
                    break;
            }

        }catch (Exception ex) {
            // Errors are printed rather than rethrown, so they do not propagate out of
            // handleMessage.
            ex.printStackTrace();
        }
    }
}
