/*
 * Snapshots one file's path, name, size and modification time, and derives its age and its
 * remaining days in a 7-day retention period.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.text.format.DateUtils;

import base.util.NumberUtils;

import java.io.File;

public class RecycleItem {
	private static final String TAG = RecycleItem.class.getSimpleName();
	
	public String path;
	public String name;
	public long size;
	public long lastModified;
	public boolean checked;

	public RecycleItem(File aFile) {
		this.path = aFile.getAbsolutePath();
		this.name = aFile.getName();
		this.size = aFile.length();
		this.lastModified = aFile.lastModified();
	}
	
	public long getAgeDays()
	{
		// Integer division drops partial days. For example, a file modified 36 hours ago is 1 day
		// old.
		long ageDays = (System.currentTimeMillis() - lastModified) / (DateUtils.DAY_IN_MILLIS);
		return ageDays;
	}
	
	// Days left out of a 7-day retention period, kept within 0..7.
	public long getDaysLeft()
	{
		// For example, an age of 2 days gives 5, and an age of 10 gives -3, which is clamped to 0.
		return NumberUtils.clampLong(0, 7-getAgeDays(), 7);
	}
}
