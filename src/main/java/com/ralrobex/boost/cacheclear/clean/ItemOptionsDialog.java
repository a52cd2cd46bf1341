/*
 * Offers two ignore actions for one row of the clean list and applies the chosen one. The
 * constructor resolves the group and node from adapter positions. showOptions builds the dialog
 * and wires two of its views to the click listeners, and each listener calls deleteItem with its
 * flag. deleteItem writes entries to the ignore database, then sends the activity handler a
 * message 9 for each row to drop, and finally a message 3.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.multlang.MultTextView;
import base.util.ToastUtil;
import base.util.storage.ScanType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import util.TextUtil;

import java.io.File;
import java.util.List;

/**
 * Provides options to add an item, or its whole folder, to the ignore list
 * 
 */
class ItemOptionsDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	final CleanActivity activity;
	private int groupPosition;  //group position
	private CacheGroup group;
	private CacheNode item;

	/**
	 * Group and node are read from the adapter once, here, so the positions must be valid at
	 * construction; later steps use these references.
	 */
	public ItemOptionsDialog(CleanActivity activity, int groupPosition, int childPosition) {
		this.activity = activity;
		this.groupPosition = groupPosition;
		this.group = (CacheGroup) activity.cleanAdapter.getGroupAt(groupPosition);
		this.item = (CacheNode) activity.cleanAdapter.getChildAt(groupPosition, childPosition);
	}

	public void showOptions() {
		com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
		dialog.negativeText(R.string.cancel);
		dialog.title(item.path);
		dialog.callback(this);
		MaterialDialog materialDialog;
		// A node without a name gets only a text dialog with its summary and no ignore actions.
		if(item.name != null) {
		    View customContent = activity.getInflater().inflate(R.layout.cooler_progress_dialog_archive_status, null);
    		TextView titleView = (TextView) customContent.findViewById(R.id.title);
    		IconicsTextView deleteTv = (IconicsTextView)customContent.findViewById(R.id.delete_icon);
    		deleteTv.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_main_color));
    		IconicsTextView backupTv = (IconicsTextView)customContent.findViewById(R.id.log_icon);
    		backupTv.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_main_color));
    		MultTextView deleteIndexTv = (MultTextView)customContent.findViewById(R.id.delete_index);
            deleteIndexTv.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_main_color));
            MultTextView backupIndexTv = (MultTextView)customContent.findViewById(R.id.migrate_index);
            backupIndexTv.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_main_color));
    		titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_color_secondary));
    		titleView.setText(item.summary);
    		dialog.customView(customContent, true);
            materialDialog = dialog.build();
    
            View deleteText = customContent.findViewById(R.id.delete);
            deleteText.setOnClickListener(new NoDeleteClickListener(this, materialDialog));
    
            LinearLayout migrateText = (LinearLayout) customContent.findViewById(R.id.migrate);
            // items lying directly in the root directory get no folder-wide option
            if(!TextUtils.isEmpty(item.name)) {
                // Nodes whose parent directory equals ScanType.ROOT_PATH hide the folder-wide
                // option; an empty name leaves the view at its layout's default visibility.
                if(ScanType.ROOT_PATH.equals(new File(item.name).getParent())) {
                    migrateText.setVisibility(View.GONE);
                } else {
                    migrateText.setVisibility(View.VISIBLE);
                    migrateText.setOnClickListener(new DeleteClickListener(this, materialDialog));
                }
            }
		} else {
		    dialog.content(item.summary);
		    materialDialog = dialog.build();
		}
		// show material dialog
		if (materialDialog != null) {
			materialDialog.show();
		}
	}

	/**
	 * With delete true, the entry is the node's folder, and every row at or under it in any group
	 * is queued; with false, only exact-name rows in this node's group are queued. Leftover groups
	 * always store the node's name, whatever the flag.
	 */
	public void deleteItem(boolean delete) {
		String filePath = "";
		// Leftover nodes are ignored by name and path as they are, with no folder lookup.
		if (LeftoverCommand.TAG.equals(group.key)) {
			IgnoreDbHelper.getInstance(activity.getContext()).addIgnoreItem(
					item.name, item.path, group.type);
			filePath = item.name;
		} else {
			if (delete) {
				// Only the SD card cache group passes true to getFileDirectory; every other group
				// passes false.
				if (SdCardCacheCommand.TAG.equals(group.key)) {
					filePath = TextUtil.getFileDirectory(item.name, true);
				} else {
					filePath = TextUtil.getFileDirectory(item.name, false);
				}
				IgnoreDbHelper.getInstance(activity.getContext()).addIgnoreItem(
						filePath, filePath, group.type);
				// Backup-restore nodes also ignore the folder of each child whose type is 1 or 2.
				if (BackupRestoreCommand.TAG.equals(group.key)) {
					List<CacheNode> nodeList = item.children;
					if(null != nodeList && nodeList.size() > 0) {
						for(int i = 0; i < nodeList.size(); i++) {
							CacheNode cacheNode = nodeList.get(i);
							if(cacheNode.type == 2
									|| cacheNode.type == 1) {
								String str = cacheNode.name;
								String firstSec = TextUtil.getFileDirectory(str, false);
								IgnoreDbHelper.getInstance(activity.getContext()).addIgnoreItem(
										firstSec, firstSec, group.type);
							}
						}
					}
				}
				
			} else {
				// Here the node's last path segment is stored as the entry's second value, whereas
				// the folder branch stores the folder twice.
				IgnoreDbHelper.getInstance(activity.getContext()).addIgnoreItem(
						item.name, TextUtil.lastPathSegment(item.name), group.type);
				if (BackupRestoreCommand.TAG.equals(group.key)) {
					List<CacheNode> nodeList = item.children;
					if(null != nodeList && nodeList.size() > 0) {
						for(int i = 0; i < nodeList.size(); i++) {
							CacheNode cacheNode = nodeList.get(i);
							if(cacheNode.type == 2
									|| cacheNode.type == 1) {
								IgnoreDbHelper.getInstance(activity.getContext()).addIgnoreItem(
										cacheNode.name, TextUtil.lastPathSegment(cacheNode.name),
										group.type);
							}
						}
					}
				}
			}
		}

		if (delete) {
			// Groups and children are walked from the last index down. If the handler removes rows
			// in send order, each removal leaves the lower positions queued after it unchanged.
			for (int i = activity.cleanAdapter.getGroupCount() - 1; i >= 0; i--) {
				group = (CacheGroup) activity.cleanAdapter.getGroupAt(i);
				for (int j = group.getChildCount() - 1; j >= 0; j--) {
					// Example: with filePath /a/b, rows /a/b and /a/b/c are queued but /a/bc is
					// not, because the prefix test adds the separator unless filePath already ends
					// with one.
					CacheNode child = (CacheNode) group.getChild(j);
					// Any row in any group whose path is filePath or lies under it is queued.
					if (child.name.equals(filePath) || child.name.startsWith(
							filePath.endsWith(File.separator) ? filePath : filePath + File.separator)) {
						Message message = activity.handler.obtainMessage(9);
						message.arg1 = i;
						message.arg2 = j;
						activity.handler.sendMessage(message);
					}
				}
			}
		} else {
			// Without delete, only rows in the node's own group whose name equals the node's name
			// exactly are queued, using the group position given at construction.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				CacheNode child = (CacheNode) group.getChild(i);
				if(child.name.equals(item.name)) {
					Message message = activity.handler.obtainMessage(9);
					message.arg1 = groupPosition;
					message.arg2 = i;
					activity.handler.sendMessage(message);
				}
			}
		}
		
		ToastUtil
		.getToast(activity, activity.getString(R.string.boost_hibernation_ignore_reload_tip),
				Toast.LENGTH_LONG).show();
	    // Sent after every row message, so the handler receives it last.
	    activity.handler.sendEmptyMessage(3);
	}
}
