/*
 * Deletes the entry at one list position while ClearCacheTask walks every child. It returns early
 * when cleaning has finished, when the task is cancelled, when a position no longer exists, or
 * when the entry is an unchecked leaf. The key of the owning group selects the cleaner: processes
 * go to processCleaner, and the other groups pass the child's key to the CleanCommand stored at a
 * matching index in activity.commands. After that call it posts message 2 so the handler drops the
 * row, then adds the freed bytes to task.bytesCleared.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;

import base.util.ui.listview.ChildVisitor;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;

import java.util.ArrayList;
import java.util.List;

class ChildClickListener2 implements ChildVisitor {
    /**
     * Owning task; it gives access to the activity's adapter, commands and handler, and collects
     * bytesCleared.
     */
    final ClearCacheTask task;

    ChildClickListener2(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void visit(int groupPosition, int childPosition) {
        if (task.activity.cleanFinished) {
            return;
        }
        // Positions are checked against the adapter's current group and child counts, so a stale
        // position returns instead of throwing.
        if (task.isCancelled() || groupPosition >= task.activity.cleanAdapter.getGroupCount()
                || childPosition >= task.activity.cleanAdapter.getGroupAt(groupPosition).getChildCount()) {
            return;
        }
        CacheNode data = (CacheNode) task.activity.cleanAdapter.getChildAt(groupPosition, childPosition);
        if (data == null)
            return;
        // Only leaves are skipped when unchecked; a node with sub-items always goes on, and its
        // checked sub-items decide what is removed.
        if (data.children == null || data.children.size() <= 0) {
            if (!data.checked)//current item没有被选中，不用删除
                return;
        }
        // all packages payload.
        long payload = 0;
        // flag indicates whether any checked child was collected.
        boolean flag = false;
        String CMD_TAG = task.activity.cleanAdapter.getGroupAt(groupPosition).getKey();
        if (ProcessCleaner.TAG.equals(CMD_TAG)) {
            List<String> pkgs = new ArrayList<>();
            pkgs.add(data.getKey());
            // For the process group, the child's key is wrapped in a one-item list and handed to
            // processCleaner rather than to a command in the list.
            task.activity.processCleaner.removePaths(pkgs);
        } else if (BackupRestoreCommand.TAG.equals(CMD_TAG)) {
            if ("key_system_cache".equals(data.getKey())) {
                // The system cache entry marks background running and runs the command at index 0
                // without a path list.
                CleanActivity.setBackgroundRunning(true);
                ((CleanCommand) task.activity.commands.get(0)).removePaths();
            } else {
                List<String> paths = new ArrayList<>();
                if (data.children != null && data.children.size() > 0) {
                    // Collects only checked sub-items; payload sums their sizes and flag records
                    // that at least one was taken, so sub-items of 10 and 20 checked with 5
                    // unchecked give a payload of 30.
                    for (CacheNode node : data.children) {
                        if (node.checked) {
                            flag = true;
                            paths.add(node.getKey());
                            payload += node.size;
                        }
                    }
                } else {
                    paths.add(data.getKey());
                }
                // A node whose sub-items are all unchecked returns here, before the row removal is
                // posted or any bytes are counted.
                if (paths.size() <= 0)
                    return;
                ((CleanCommand) task.activity.commands.get(task.activity.appCacheIndex)).removePaths(paths);

            }
        } else if (FileCommand.TAG.equals(CMD_TAG)) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getKey());
            ((CleanCommand) task.activity.commands.get(task.activity.fileIndex)).removePaths(paths);
        } else if (ApkFileCommand.TAG.equals(CMD_TAG)) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getKey());
            ((CleanCommand) task.activity.commands.get(task.activity.apkFileIndex)).removePaths(paths);
        } else if (SdCardCacheCommand.TAG.equals(CMD_TAG)) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getKey());
            ((CleanCommand) task.activity.commands.get(task.activity.extraIndex)).removePaths(paths);
        } else if (ApkCleaner.TAG.equals(CMD_TAG)) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getKey());
            ((CleanCommand) task.activity.commands.get(task.activity.apkIndex)).removePaths(paths);
        } else if (LeftoverCommand.TAG.equals(CMD_TAG)) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getKey());
            ((CleanCommand) task.activity.commands.get(task.activity.leftoverIndex)).removePaths(paths);

        }
        // 2: remove the cleaned child at arg1/arg2
        Message msg = task.activity.handler.obtainMessage(2);
        msg.arg1 = groupPosition;
        msg.arg2 = childPosition;
        task.activity.handler.sendMessage(msg);
        // When no sub-item was collected, which covers leaves and every group except
        // backup-restore, the node's whole size is counted.
        if (!flag) {
            payload = data.size;
        }
        task.bytesCleared += payload;
        if (ProcessCleaner.TAG.equals(CMD_TAG)) {
            // Bytes freed from the process group are also taken off activity.excludedSize.
            task.activity.excludedSize -= payload;
        }
    }
}
