/*
 * Sorts NotificationBeans by post time with the two arguments swapped, so the order is reversed;
 * each time is turned into a string and the strings are compared with the default-locale Collator.
 * NotificationDataManager uses it to order the list it loads from the database.
 */
package com.ralrobex.boost.cacheclear.notification;

import java.text.Collator;
import java.util.Comparator;

class NotificationTimeComparator implements Comparator {
    final NotificationDataManager owner;

    NotificationTimeComparator(NotificationDataManager owner) {
        this.owner = owner;
    }

    public int compareByTime(NotificationBean object1, NotificationBean object2) {
        Collator collator = Collator.getInstance();
        String str1 = object2.getPostTime() + "";
        String str2 = object1.getPostTime() + "";
        return collator.compare(str1, str2);
    }

    public int compare(Object object1, Object object2) {
        return compareByTime((NotificationBean) object1, (NotificationBean) object2);
    }
}
