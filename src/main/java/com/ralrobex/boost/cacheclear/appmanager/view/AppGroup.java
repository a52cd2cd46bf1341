/*
 * Holds one expandable list group: its title, key, expanded and visible flags, and an ordered list
 * of children that the ExpandableGroup methods read and change by position. Both constructors
 * create an empty child list, so children can be added right away.
 */
package com.ralrobex.boost.cacheclear.appmanager.view;

import base.util.ui.listview.ExpandableGroup;
import base.util.ui.listview.ExpandableChild;

import java.util.ArrayList;
import java.util.List;

public class AppGroup implements ExpandableGroup {

    public String title;

    public boolean expanded = false;

    /**
     * Positions passed to getChild and removeChild index this list, so removing a child shifts the
     * positions of every child after it down by one.
     */
    public List<ExpandableChild> children;

    public String key;

    public boolean visible = true;

    /**
     * Set on the copy of a group that a filtered list shows, clear on the group kept whole.
     */
    public boolean summary = false;

    /**
     * Leaves key and title null, so getKey returns null until key is assigned.
     */
    public AppGroup() {
        children = new ArrayList<ExpandableChild>();
    }

    public AppGroup(String key) {
        this.key = key;
        children = new ArrayList<ExpandableChild>();
    }

    @Override
    public ExpandableChild getChild(int position) {
        return children.get(position);
    }

    @Override
    public void addChild(ExpandableChild item) {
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
    public ExpandableChild removeChild(int position) {
        ExpandableChild item = null;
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

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

}
