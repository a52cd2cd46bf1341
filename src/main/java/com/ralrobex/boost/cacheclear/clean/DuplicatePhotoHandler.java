/*
 * Runs on the looper of the thread that created it and applies the activity's background work to
 * the UI, choosing by msg.what: 1 removes one deleted item, 2 ends a cleaning run, 3 ends a scan,
 * 4 adds a newly found group and 5 shows the path being scanned. DeleteSelectedThread sends 1 and
 * 2. Most cases read or replace activity.groups, which the adapter displays, and then refresh the
 * list. Any exception inside a case is caught and dropped.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.ralrobex.boost.cacheclear.R;
import util.ui.UiUtils;

class DuplicatePhotoHandler extends Handler {
    final DuplicatePhotoActivity activity;

    DuplicatePhotoHandler(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // a selected photo was deleted
                    activity.adapter.removeItem(msg.arg1, msg.arg2);
                    // The refresh follows removeItem, which took arg1 as the group and arg2 as the
                    // item index.
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // cleaning finished
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        // Clearing the field makes a later finish message skip the dismiss.
                        activity.progressDialog = null;
                    }
                    // Turns clicks back on, as the dialog's cancel and negative paths also do.
                    activity.clickEnabled = true;
                    // Re-syncs each group's ratio and item flags after the removals; a partly
                    // selected group ends fully cleared.
                    activity.adapter.refreshSelection();
                    activity.adapter.notifyDataSetChanged();
                    // msg.obj is the cleaned size as a Long.
                    activity.showResult((Long) msg.obj);
                    // With no groups left, the common empty view is shown and the grid header is
                    // hidden.
                    if (0 == activity.adapter.getGroupCount()) {
                        UiUtils.addCommonEmptyView(activity.getAppContext(), activity.listView, activity.getString(R.string.pr_duplicate_photo_empty_hit));
                        activity.findViewById(R.id.grid_header_container).setVisibility(View.GONE);
                    } else {
                        activity.refreshSelectedSize();
                    }
                    // Asks the media scanner to scan the DCIM folder on external storage.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/DCIM")));
                    break;
                case 3:
                    // scan finished
                    removeMessages(4);
                    // Pending group messages were removed just before, so none land after the list
                    // is replaced; isLoading set to true also stops case 5 from updating the path
                    // text.
                    activity.isLoading = true;
                    DuplicateImageScanner.getInstance(activity.getAppContext()).setListener(null);
                    if (activity != null && !activity.isFinishing()) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.groups.clear();
                        // The scanner's list replaces the groups built up from case 4 messages.
                        activity.groups = DuplicateImageScanner.getInstance(activity.getAppContext()).getImageGroupList();
                        if (null != activity.groups && activity.groups.size() > 0) {
                            // The is_auto_best flag in sp_clean, true by default, is passed to
                            // setAllSelected.
                            boolean isBest = activity.getSharedPreferences("sp_clean", Activity.MODE_PRIVATE).getBoolean("is_auto_best", true);
                            activity.setAllSelected(isBest);
                            // Each group's ratio is recomputed from the new item flags so the
                            // header checkboxes match.
                            for (PhotoGroup group : activity.groups) {
                                group.setCheckedRatio(group.updateCheckedRatio());
                            }
                            ViewHelper.setToolbarButton2Visible(activity.bottomBarLayout, true);
                            activity.refreshSelectedSize();
                            activity.findViewById(R.id.grid_header_container).setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty result becomes a fresh list so later adapter calls
                            // have a list to read, and showResult gets -1.
                            activity.groups = new ArrayList<PhotoGroup>();
                            ViewHelper.setToolbarButton2Visible(activity.bottomBarLayout, false);
                            activity.listView.setVisibility(View.GONE);
                            activity.findViewById(R.id.grid_header_container).setVisibility(View.GONE);
                            activity.showResult(-1L);
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.findViewById(R.id.categoryLoadingLayout).setVisibility(View.GONE);
                        activity.autoCleanView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // a new group of duplicates was found
                    PhotoGroup group = (PhotoGroup) msg.obj;
                    if (null != group) {
                        // New groups go in at index 0, so the latest find shows first.
                        activity.groups.add(0, group);
                        activity.emptyView.setVisibility(View.GONE);
                        if (activity.listView.getVisibility() != View.VISIBLE) {
                            activity.listView.setVisibility(View.VISIBLE);
                        }
                        activity.junkSummaryText.setText(activity.getString(R.string.junk_forward_slash) + ": " + group.getFolder());
                        activity.adapter.notifyDataSetChanged();
                        // The header size comes from totalSelectedSize over all groups found so
                        // far.
                        activity.junkText.setJunkSize(activity.adapter.totalSelectedSize());
                    }
                    break;
                case 5:
                    // current scan path
                    if (!activity.isLoading) {
                        activity.summaryText.setText((String) msg.obj);
                    }
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
