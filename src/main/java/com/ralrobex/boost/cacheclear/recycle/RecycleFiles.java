/*
 * Defines the recycle and photo-recycle folders and the file operations that fill and empty them.
 * Deleting through moveToRecycle or deleteRecursively keeps a copy only of large images.
 * moveToPhotoRecycle copies every file it is given. The two clear methods remove entries whose
 * retention period has run out.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.text.TextUtils;

import base.util.FileUtil;
import base.util.storage.ScanType;

import java.io.File;

public class RecycleFiles {
	public static final String TAG = RecycleFiles.class.getSimpleName();
	
	public static final String RECYCLE_DIR = ScanType.ROOT_PATH + "/SwiftCleaner/recycle/";
	public static final String CAMERA_DIR = ScanType.ROOT_PATH + "/DCIM/Camera/";
	public static final String PHOTO_RECYCLE_DIR = ScanType.ROOT_PATH + "/SwiftCleaner/photorecycle/";

	public static void clearEmptyRecycleFiles()
	{
		File recycleDir = new File(RECYCLE_DIR);
		File[] files = recycleDir.listFiles();
		if (files != null) {
			for (File f : files)
			{
				RecycleItem item = new RecycleItem(f);
				// An item counts as expired when its clamped days-left value reaches 0. For
				// example, a file modified 8 days ago gives 7-8=-1, which is clamped to 0, so the
				// file is deleted.
				if (item.getDaysLeft() <= 0)
				{
					FileUtil.deletePath(item.path);
				}
			}
		}
	}
	
	/**
	 * The extension check ignores case. PNG files count as large above 100 KB, and JPEG, BMP and
	 * WebP files above 50 KB. For example, a 60 KB .JPG is large, but a 60 KB .png is not. Any
	 * other extension is never large.
	 */
	public static boolean isLargeImage(String path) {
		boolean ret = false;
		String lowpath = path.toLowerCase();
		if (lowpath.endsWith(".png")) {
			if (FileUtil.getFileSizeByPath(path) > 100 * 1024)
				ret = true;
		} else if (lowpath.endsWith(".jpeg") || lowpath.endsWith(".jpg")
				|| lowpath.endsWith(".bmp") || lowpath.endsWith(".webp")) {
			if (FileUtil.getFileSizeByPath(path) > 50 * 1024)
				ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
	
	public static void clearEmptyPhotoFiles()
	{
		File recycleDir = new File(PHOTO_RECYCLE_DIR);
		File[] files = recycleDir.listFiles();
		if (files != null) {
			for (File f : files)
			{
				RecycleItem item = new RecycleItem(f);
				if (item.getDaysLeft() <= 0)
				{
					FileUtil.deletePath(item.path);
				}
			}
		}
	}
	
	/**
	 * Small or non-image files are deleted without a copy. The original is deleted even if the
	 * copy into the recycle folder fails.
	 */
	public static void moveToRecycle(String path)
	{
		if (isLargeImage(path)) {
			FileUtil.createDirectory(RECYCLE_DIR);
			FileUtil.copyFileByPath(path, RECYCLE_DIR + FileUtil.getFileName(path));
		}
		FileUtil.deletePath(path);
	}
	
	public static void moveToPhotoRecycle(String path)
	{
		FileUtil.createDirectory(PHOTO_RECYCLE_DIR);
		// The prefix is added to every copied file name, so a file photo.jpg is stored as
		// cb_photo.jpg.
		String name = "cb_" + FileUtil.getFileName(path);
		FileUtil.copyFileByPath(path, PHOTO_RECYCLE_DIR + name);
		FileUtil.deletePath(path);
	}
	
	/**
	 * Children are handled first, each file going through moveToRecycle, and then the now-empty
	 * directory itself is deleted. An empty path does nothing.
	 */
	public static void deleteRecursively(String path)
	{
		if (!TextUtils.isEmpty(path))
		{
			File deletedFile = new File(path);
			if (deletedFile.isDirectory())
			{
				File[] files = deletedFile.listFiles();
				if (files != null)
				{
					for (File f : files)
					{
						deleteRecursively(f.getAbsolutePath());
					}
				}
			}
			else
			{
				RecycleFiles.moveToRecycle(deletedFile.getAbsolutePath());
			}
			FileUtil.deletePath(path);
		}
	}
}
