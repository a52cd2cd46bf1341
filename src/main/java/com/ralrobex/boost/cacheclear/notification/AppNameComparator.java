/*
 * Orders NotificationItems by title with the default-locale Collator, so app lists sort by display
 * name in locale order rather than by raw character codes.
 */
package com.ralrobex.boost.cacheclear.notification;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
    final InstalledAppManager owner;

    AppNameComparator(InstalledAppManager owner) {
        this.owner = owner;
    }

    public int compareByLabel(NotificationItem object1, NotificationItem object2) {
        Collator collator = Collator.getInstance();
        String str1 = object1.getTitle();
        String str2 = object2.getTitle();
        return collator.compare(str1, str2);
    }

    /**
     * Raw Comparator: the casts throw ClassCastException for anything but NotificationItem.
     */
    public int compare(Object object1, Object object2) {
        return compareByLabel((NotificationItem) object1, (NotificationItem) object2);
    }
}
