/*
 * Orders FileHolder items by file length, largest first, and breaks ties by file name with the
 * default-locale Collator; for example, 20 MB sorts before 15 MB, and two 5 MB files sort by name.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.text.Collator;
import java.util.Comparator;

class FileSizeComparator implements Comparator //文件大小对比
{

	FileSizeComparator(BigFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFiles((FileHolder) lhs, (FileHolder) rhs);
	}

	public int compareFiles(FileHolder file1, FileHolder file2) {
		if (file1.getFile().length() != file2.getFile().length())//比较大小
		{
			return file2.getFile().length() > file1.getFile().length() ? 1 : -1;
		} 
		else {//大小一样则按名称排序
			Collator collator = Collator.getInstance();
			return collator.compare(file1.getFile().getName(), file2.getFile()
					.getName());
		}
	}

	final BigFilesActivity activity;
}
