/*
 * Mutable row model with a title, a content text and a selection flag, exposed through plain
 * getters and setters that do no validation.
 */
package com.ralrobex.boost.cacheclear.notification;

public class NotificationItem {
    private String title;
    private String content;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }
}
