package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

class CleanHandler2 extends Handler {

	CleanHandler2(CleanActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Exceptions are logged per message, so one bad message does not stop later ones.
		try {
			CacheGroup cacheGroup;
			switch (msg.what) {
			// The progress bar is reset only when a new task actually starts.
			case 0:// 未在执行时启动任务并重置进度条
				if (!(activity.isCleaning())) {
					activity.cleanTask = new CleanTask(activity);
					activity.cleanTask.execute(new Void[0]);
					activity.progressBar.setProgress(0);
					activity.progressBar.setMax(activity.progressMax);
				}
				break;
			case 1:// 发现一个清理项
				// After message 4 with arg1 2 sets stopped, found items are ignored. arg1 selects
				// the group.
				if (!(activity.stopped)) // 是否还在执行扫描
				{
					CacheNode node = (CacheNode) msg.obj;
					activity.junkSize = activity.junkSize + node.getSize();
					activity.junkText.setText(activity.getString(2131231393)
							+ ": " + activity.junkSummary);
					activity.adapter.addChild(activity.groupAt(msg.arg1), node);
					activity.setUninstallButtonText(activity.junkSize);
				}
				break;
			case 2:
				activity.adapter.updateGroup(msg.arg1, msg.arg2);
				break;
			case 3:
				activity.adapter.clearAll();
				break;
			case 4:
				// Drops pending found-item messages so none arrive after the totals are computed.
				removeMessages(1);
				if (msg.arg1 == 2)
				{
					if (activity.shouldNotify) {
						activity.setUninstallButtonText(activity.junkSize);
					}
					activity.stopped = true;
				}
				activity.adapter.sortGroups();
				activity.updateTotals();
				activity.whiteListSize = activity.getWhiteListSize(); //更新白名单大小
				activity.junkView.setJunkSizeForWhiteList(activity.junkSize);
				activity.junkText.setText(activity.getString(2131231085)+ ": " + activity.getSelectedSummary());
				break;
			// Disables the clean button so a second press cannot start another ClearCacheTask.
			case 6:
				activity.clearCacheTask = new ClearCacheTask(activity); //清理缓存任务
				activity.clearCacheTask.execute(new Void[0]);
				activity.cleanButton.setEnabled(false);
				break;
			case 9:
				activity.adapter.toggleChild(msg.arg1,msg.arg2);
				break;
			case 10:
				// Timed loop: every 500 ms it subtracts the first junk item's size and re-posts
				// itself. Once elapsed reaches 5000 ms (10 ticks), it posts 11.
				if (!(activity.finishing) && 
						activity.junkItems!= null 
						&& activity.junkItems.size() != 0) {
					ResultItem currentItem = (ResultItem) activity.junkItems.get(0);
					activity.remainingJunk = activity.remainingJunk - currentItem.getSize(); //剩余垃圾大小
							
					// Keeps the value within 0..junkSize. For example, junkSize 100 and remaining
					// 30 minus 50 gives 0.
					if (activity.remainingJunk > activity.junkSize) {
						
						activity.remainingJunk = activity.junkSize;
						
					} else if (activity.remainingJunk < 0L) {
						
						activity.remainingJunk = 0L;
						
					}
					
					activity.junkView.setJunkSize(activity.remainingJunk);
					activity.junkText.setText(activity.getString(2131230864)
							+ ": " + currentItem.getName());
					if (activity.progressListener != null) {
						activity.progressListener.onProgress(0);
					}
					if (activity.elapsed < 5 * 1000) {//时间换算毫秒
						activity.elapsed = activity.elapsed + 500;
						sendEmptyMessageDelayed(10, 500L);
					} 
					else {
						try {
							
							activity.uiHandler.removeMessages(10);
							sendEmptyMessage(11);
							activity.cleanButton.clearAnimation();
							
						} catch (Exception e) {
							DebugLog.logException(CleanActivity.TAG, e);
						}
						
					}
				}
				break;
			case 11:
				// The finishing flag makes finishCleaning run once, however many 11 messages are
				// posted.
				if (!(activity.finishing)) {
					activity.finishing = true;
					removeMessages(10);
					removeMessages(11);
					activity.finishCleaning();
				}
				break;
			// Removes one sub-entry (index in msg.obj). Its size is read before removeChild, then
			// subtracted from the group, child, junkSize and whiteListSize so they stay
			// consistent.
			case 12: {
				cacheGroup = (CacheGroup) activity.adapter.getGroup(msg.arg1);
				CacheNode childItem = (CacheNode) cacheGroup.getChild(msg.arg2);
				long removedSize = ((CacheNode) childItem.children.get((Integer) msg.obj)).size;
				cacheGroup.totalSize-=removedSize; 
				childItem.size-=removedSize;
				childItem.setSizeText(childItem.size);
				activity.junkSize-=removedSize;
				activity.adapter.removeChild(msg.arg1,msg.arg2,((Integer) msg.obj).intValue());
				activity.whiteListSize-=removedSize;
				
				// Zero or a negative white-list size shows the empty text.
				if (activity.whiteListSize <= 0) {
					activity.whiteListText.setText(activity.getString(2131230846));
				} else {
					activity.whiteListText.setText(
							activity.getString(2131230861,
									FileSizeFormatter.formatSize(activity.whiteListSize)));
				}
				activity.junkText.setText("");
				activity.junkText.setVisibility(4);
				activity.updateTotals();
				
				activity.adapter.notifyDataSetChanged();
				activity.junkView.setJunkSizeForWhiteList(activity.junkSize);
				break;
			}
			// Like case 1, but merges by path. A new path is copied into a fresh node at the
			// indexOfChild position. A known path merges into its existing index. junkSize grows
			// only when mergeChild returns true.
			case 16:// 发现一个清理项
				if (!(activity.stopped))// 是否还在执行扫描
				{
					CacheNode child = (CacheNode) msg.obj;
					int index = activity.adapter.getResultIndex(child.path);
					if (index == -1) {
						int pos = activity.adapter.indexOfChild(activity.groupAt(msg.arg1), child);
						CacheNode childItem = new CacheNode(
								child.name);
						childItem.size = child.size;
						childItem.setSizeText(childItem.size);
						childItem.displayName = child.displayName;
						childItem.path = child.path;
						childItem.summary = child.summary;
						childItem.label = child.label;
						childItem.tag = child.tag;
						if ((activity.adapter.mergeChild(activity.groupAt(msg.arg1), childItem, pos))) {
							activity.junkSize = activity.junkSize + childItem.getSize();
							activity.junkText.setText(activity.getString(2131231393)
									+ ": " + activity.junkSummary);
						}
						// For new paths, the button text is not updated here.
						break;
					}
					else if (index != -1
							&& (activity.adapter.mergeChild(activity.groupAt(msg.arg1), child, index))) {
						activity.junkSize = activity.junkSize + child.getSize();
						activity.junkText.setText(activity.getString(2131231393)
								+ ": " + activity.junkSummary);
					}
					activity.setUninstallButtonText(activity.junkSize);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			DebugLog.logException(CleanActivity.TAG, e);
		}
	}

	final CleanActivity activity;
}
