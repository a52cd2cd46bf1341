/*
 * Orders AppInfo entries so locked apps come before unlocked ones, and within each group the
 * smaller lastTime comes first, so older entries sort ahead.
 */
package com.ralrobex.boost.cacheclear.cache;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;

import java.util.Comparator;

class AppSortComparator implements Comparator {
	
	final PageCache cache;
	
	AppSortComparator(PageCache cache) {
		this.cache = cache;
	}
	
	public int compareApps(AppInfo app1, AppInfo app2) {
		if (app1.locked == app2.locked) {
			if (app1.lastTime == app2.lastTime) {
				return 0;
			} else {
				return app1.lastTime > app2.lastTime ? 1 : -1;
			}
		} else {
			return app1.locked ? -1 : 1;
		}
	}

	@Override
	public int compare(Object arg1, Object arg2) {
		return compareApps((AppInfo)arg1,(AppInfo)arg2);
	}
}
