/*
 * Holds a named, numbered group of NotificationItems and whether the group is enabled, which
 * starts false. The app list stays null until setAppInfos is called, and the getter returns the
 * stored list itself, so changes made through it affect the group.
 */
package com.ralrobex.boost.cacheclear.notification;

import java.util.ArrayList;

public class NotificationGroup {
    private String name; // group name.
    private int id; // group id.
    private boolean enabled = false; // group enabled or not.
    private ArrayList<NotificationItem> appInfos; // Notification apps in it.

    public NotificationGroup(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppInfos(ArrayList<NotificationItem> appInfos) {
        this.appInfos = appInfos;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NotificationItem> getAppInfos() {
        return appInfos;
    }
}
