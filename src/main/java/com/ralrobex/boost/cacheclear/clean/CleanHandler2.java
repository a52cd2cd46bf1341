/*
 * Drives CleanActivity's scan, list and clean views from messages posted by tasks and dialogs, all
 * handled inside one try block that logs any exception. Messages 0, 1 and 16 start CleanTask and
 * add or merge found nodes while stopped is false. Message 4 ends the scan and recomputes the
 * selection totals, and 6 starts ClearCacheTask. Message 10 re-posts itself every 500 ms to count
 * the remaining junk down, and 11 ends that loop once. Messages 2, 9 and 12 remove rows, and 12
 * also subtracts the removed size from every total.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

class CleanHandler2 extends Handler {

	CleanHandler2(CleanActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			CacheGroup cacheGroup;
			switch (msg.what) {
			case 0:// 未在执行时启动任务并重置进度条
				// A new CleanTask starts only when none is running, so a repeated message cannot
				// launch a second scan; the progress bar is then reset to 0 of progressMax.
				if (!(activity.isCleanRunning())) {
					activity.cleanTask = new CleanTask(activity);
					activity.cleanTask.execute(new Void[0]);
					activity.progressBar.setProgress(0);
					activity.progressBar.setMax(activity.progressMax);
				}
				break;
			case 1:// 发现一个清理项
				if (!(activity.stopped)) // 是否还在执行扫描
				{
					CacheNode node = (CacheNode) msg.obj;
					// A checked node starts with ratio 1 and an unchecked one with ratio 0.
					node.ratio = node.checked ? 1f : 0f;
					// junkSize adds up every found node, checked or not, and updateJunkSize shows
					// the running total.
					activity.junkSize = activity.junkSize + node.getSize();
					activity.statusText.setText(activity.getString(2131231393)
							+ ": " + activity.junkSummary);
					activity.cleanAdapter.addChild(activity.getGroupAt(msg.arg1), node);
					activity.updateJunkSize(activity.junkSize);
				}
				break;
			case 2:
				activity.cleanAdapter.removeChild(msg.arg1, msg.arg2);
				break;
			case 3:
				activity.removeEmptyGroups();
				break;
			case 4:
				// Drops queued what 1 messages so no further nodes of that kind are added once the
				// scan end is handled.
				removeMessages(1);
				// Only arg1 equal to 2 sets stopped, after which later 1 and 16 messages are
				// ignored; any other arg1 only re-sorts and recounts.
				if (msg.arg1 == 2)
				{
					if (activity.shouldNotify) {
						activity.updateJunkSize(activity.junkSize);
					}
					activity.stopped = true;
				}
				activity.cleanAdapter.sortGroups();
				activity.computeRatios();
				activity.selectedSize = activity.calculateJunk(); //更新白名单大小
				activity.junkText.setJunkSize(activity.junkSize);
				activity.statusText.setText(activity.getString(2131231085)+ ": " + activity.getSelectedCount());
				break;
			case 6:
				activity.clearCacheTask = new ClearCacheTask(activity); //清理缓存任务
				activity.clearCacheTask.execute(new Void[0]);
				activity.cleanButton.setEnabled(false);
				break;
			case 9:
				activity.cleanAdapter.removeChild(msg.arg1,msg.arg2);
				break;
			case 10:
				// Runs only while finishing is false and results has at least one entry; each tick
				// subtracts the size of the first result.
				if (!(activity.finishing) && 
						activity.results!= null 
						&& activity.results.size() != 0) {
					ResultItem currentItem = (ResultItem) activity.results.get(0);
					activity.pendingJunkSize = activity.pendingJunkSize - currentItem.getSize(); //剩余垃圾大小
							
					// Keeps the remaining size between 0 and junkSize; for example, with pending
					// 30 and an item of 50 the result is -20, which is shown as 0.
					if (activity.pendingJunkSize > activity.junkSize) {
						
						activity.pendingJunkSize = activity.junkSize;
						
					} else if (activity.pendingJunkSize < 0L) {
						
						activity.pendingJunkSize = 0L;
						
					}
					
					activity.junkText.setJunkSize(activity.pendingJunkSize);
					activity.statusText.setText(activity.getString(2131230864)
							+ ": " + currentItem.getName());
					if (activity.progressListener != null) {
						activity.progressListener.onValueChanged(0);
					}
					// elapsed grows by 500 on each tick, so starting from 0 the loop re-posts
					// itself ten times until it reaches 5000, and the next tick sends message 11
					// instead.
					if (activity.elapsed < 5 * 1000) {//时间换算毫秒
						activity.elapsed = activity.elapsed + 500;
						sendEmptyMessageDelayed(10, 500L);
					} 
					else {
						try {
							
							activity.handler.removeMessages(10);
							sendEmptyMessage(11);
							activity.cleanButton.clearAnimation();
							
						} catch (Exception e) {
							DebugLog.logException(CleanActivity.TAG, e);
						}
						
					}
				}
				break;
			case 11:
				// The finishing flag makes this run at most once, and it also makes any later 10
				// messages do nothing.
				if (!(activity.finishing)) {
					activity.finishing = true;
					removeMessages(10);
					removeMessages(11);
					activity.animateListRefresh();
				}
				break;
			case 12: {
				// arg1 and arg2 locate the group and the child, and obj holds the boxed index of
				// the grandchild to delete.
				cacheGroup = (CacheGroup) activity.cleanAdapter.getGroup(msg.arg1);
				CacheNode childItem = (CacheNode) cacheGroup.getChild(msg.arg2);
				// The grandchild's size is read before removal and subtracted from the group, the
				// child, junkSize and selectedSize so that all shown totals agree; for example, a
				// 2 MB grandchild under a 5 MB child leaves 3 MB.
				long removedSize = ((CacheNode) childItem.children.get((Integer) msg.obj)).size;
				cacheGroup.totalSize-=removedSize; 
				childItem.size-=removedSize;
				childItem.setSizeText(childItem.size);
				activity.junkSize-=removedSize;
				activity.cleanAdapter.removeChild(msg.arg1,msg.arg2,((Integer) msg.obj).intValue());
				activity.selectedSize-=removedSize;
				
				// When no selected size remains, the summary shows the fixed text instead of a
				// formatted size.
				if (activity.selectedSize <= 0) {
					activity.summaryView.setText(activity.getString(2131230846));
				} else {
					activity.summaryView.setText(
							activity.getString(2131230861,
									FileSizeFormatter.formatSize(activity.selectedSize)));
				}
				activity.statusText.setText("");
				activity.statusText.setVisibility(View.INVISIBLE);
				activity.computeRatios();
				
				activity.cleanAdapter.notifyDataSetChanged();
				activity.junkText.setJunkSize(activity.junkSize);
				break;
			}
			case 16:// 发现一个清理项
				if (!(activity.stopped))// 是否还在执行扫描
				{
					CacheNode child = (CacheNode) msg.obj;
					// getResultIndex gives -1 for a path not yet listed. In that case a copy of
					// the node is merged at the child's position; otherwise the incoming node is
					// merged at the found index.
					int index = activity.cleanAdapter.getResultIndex(child.path);
					if (index == -1) {
						int pos = activity.cleanAdapter.indexOfChild(activity.getGroupAt(msg.arg1), child);
						CacheNode childItem = new CacheNode(
								child.name);
						childItem.size = child.size;
						childItem.setSizeText(childItem.size);
						childItem.displayName = child.displayName;
						childItem.path = child.path;
						childItem.summary = child.summary;
						childItem.label = child.label;
						childItem.tag = child.tag;
						childItem.type = child.type;
						if ((activity.cleanAdapter.mergeChild(activity.getGroupAt(msg.arg1), childItem, pos))) {
							// junkSize grows only when mergeChild returns true, so a refused merge
							// leaves the total unchanged.
							activity.junkSize = activity.junkSize + childItem.getSize();
							activity.statusText.setText(activity.getString(2131231393)
									+ ": " + activity.junkSummary);
							activity.updateJunkSize(activity.junkSize);
						}
						// For new paths, the button text is updated only when the merge succeeds.
						break;
					}
					else if (index != -1
							&& (activity.cleanAdapter.mergeChild(activity.getGroupAt(msg.arg1), child, index))) {
						activity.junkSize = activity.junkSize + child.getSize();
						activity.statusText.setText(activity.getString(2131231393)
								+ ": " + activity.junkSummary);
					}
					activity.updateJunkSize(activity.junkSize);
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
