package com.ralrobex.boost.cacheclear.appmanager.view;

import base.util.ui.listview.ListGroup;
import base.util.ui.listview.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list group whose children keep insertion order; all fields are public, so callers may
 * change them directly.
 */
public class AppGroup implements ListGroup {

    public String title;

    public boolean expanded = false;

    public List<ListItem> children;

    public String key;

    public boolean visible = true;

    /**
     * Leaves key null, so groups built this way return null from getKey.
     */
    public AppGroup() {
        children = new ArrayList<ListItem>();
    }

    public AppGroup(String key) {
        this.key = key;
        children = new ArrayList<ListItem>();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getChildCount()-1.
     */
    @Override
    public ListItem getChild(int position) {
        return children.get(position);
    }

    @Override
    public void addChild(ListItem item) {
        children.add(item);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public ListItem removeChild(int position) {
        ListItem item = null;
        try {
            item = children.remove(position);
        } catch (Exception e) {
            // an invalid position yields null
        }
        return item;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
