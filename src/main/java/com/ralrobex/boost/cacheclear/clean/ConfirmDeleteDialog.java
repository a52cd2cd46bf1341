/*
 * Asks the user to confirm one cache node before acting on it. showConfirm builds and shows the
 * prompt with this object as its button callback. A positive answer toggles the node, recomputes
 * its group, and then recomputes the activity's selected size.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import base.util.format.SizeFormatter;

/**
 * Dialog asking the user to confirm whether delete file
 * 
 */
class ConfirmDeleteDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final CleanActivity activity;
    private com.afollestad.materialdialogs.MaterialDialog.Builder dialog;
    private CacheNode item;
    private CacheGroup group;

    ConfirmDeleteDialog(CleanActivity activity, CacheGroup group, CacheNode item) {
        this.activity = activity;
        this.group = group;
        this.item = item;
    }

    /**
     * Shows the item's formatted size in the prompt; nothing is deleted until onPositive is called.
     */
    public void showConfirm() {
        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        dialog.title(R.string.attention);
        dialog.content(String.format(activity.getString(R.string.junk_clear_confirm),
                SizeFormatter.formatSize(activity.getContext(), item.size)));
        dialog.positiveText(R.string.junk_clear_confirm_desc);
        dialog.callback(this);
        dialog.negativeText(R.string.cancel);
        dialog.build().show();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        deleteAndRefresh();
        // Runs after deleteAndRefresh, so the total is computed from the node's new state.
        activity.selectedSize = activity.calculateJunk();
    }

    /**
     * Toggles the node rather than removing files, then recomputes the group's ratio before
     * notifying the adapter, so the redrawn rows see the updated group.
     */
    public void deleteAndRefresh() {
        item.toggle();
        group.computeRatio();
        activity.cleanAdapter.notifyDataSetChanged();
    }
}
