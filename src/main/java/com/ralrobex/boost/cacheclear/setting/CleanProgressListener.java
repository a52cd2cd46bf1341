/*
 * Adds each file's length to the task's byte total and one to its file count just before the file
 * is removed.
 */
package com.ralrobex.boost.cacheclear.setting;

import com.ralrobex.boost.cacheclear.appmanager.FileRemovalListener;

import java.io.File;

class CleanProgressListener implements FileRemovalListener
{
	final CacheCleanTask task;
	CleanProgressListener(CacheCleanTask t)
	{
		task = t;
	}
	@Override
	public void onBeforeRemove(File file)
	{
		task.totalSize += file.length();
		task.fileCount++;
	}
}
