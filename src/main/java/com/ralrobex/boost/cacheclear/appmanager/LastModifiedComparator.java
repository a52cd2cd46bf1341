/*
 * Orders files newest first by last-modified time; trimBackups relies on this to keep the newest
 * backups.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {

	public int compareByModified(File f1, File f2) {
		Long t1 = Long.valueOf(f1.lastModified());
		Long t2 = Long.valueOf(f2.lastModified());
		// Negating the comparison reverses the order. For example, t1 = 200 and t2 = 100 give
		// compareTo 1, so the result is -1 and f1 sorts first.
		int result = -t1.compareTo(Long.valueOf(t2));
		return result;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByModified((File) o1, (File) o2);
	}

}
