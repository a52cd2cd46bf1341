/*
 * One titled section of the whitelist list. It holds its child entries in insertion order, a key
 * that the adapter compares with command tags to choose child icons, and an expanded flag the
 * adapter reads to pick the arrow icon.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import base.util.DebugLog;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ExpandableGroup;

final class IgnoreGroup implements ExpandableGroup {

    final FIgnorelist owner;
    String key;
    String title;
    boolean expanded;
    private List<ExpandableChild> children;

    public IgnoreGroup(final FIgnorelist ignorelist, final Context ctx, final String key, final String title) {
        this.owner = ignorelist;
        // Groups start collapsed.
        expanded = false;
        this.key = key;
        this.title = title;
        children = new ArrayList<ExpandableChild>();
    }

    @Override
    public ExpandableChild getChild(final int index) {
        return children.get(index);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void addChild(final ExpandableChild child) {
        children.add(child);
    }

    @Override
    public void setExpanded(final boolean flag) {
        this.expanded = flag;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    /**
     * An out-of-range index is logged and returns null instead of throwing, so callers must check
     * for null.
     */
    @Override
    public ExpandableChild removeChild(final int index) {
        ExpandableChild child = null;
        try {
            child = children.remove(index);
        } catch (Exception ex) {
            DebugLog.logException(FIgnorelist.TAG, ex);
        }
        return child;
    }
}
