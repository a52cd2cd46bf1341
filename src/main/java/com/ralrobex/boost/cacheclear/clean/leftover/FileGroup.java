/*
 * Holds one expandable list group of files under key and keeps totalSize as the running sum of its
 * children's sizes. addChild and removeChild change totalSize along with the list, so the sum
 * stays right only if children go in and out through these methods. setChecked copies the group's
 * checked flag onto every child, and each child must be a LeftoverFile or the cast throws.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import base.util.ui.listview.ExpandableGroup;
import base.util.ui.listview.ExpandableChild;

import java.util.ArrayList;
import java.util.List;

public final class FileGroup implements ExpandableGroup {
    public String pkgName;
    public String appName;
    public String key;
    private long totalSize;
    private boolean checked;
    private List<ExpandableChild> children;
    public int itemCount;

    public FileGroup(String key) {
        this.key = key;
        this.children = new ArrayList();
    }

    @Override
    public ExpandableChild getChild(int position) {
        return (ExpandableChild) this.children.get(position);
    }

    @Override
    public int getChildCount() {
        return this.children.size();
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public void setEnabled(boolean enable) {
    }

    @Override
    public void addChild(ExpandableChild item) {
        // The size is added only when the list reports that the add succeeded.
        if (this.children.add(item)) {
            this.totalSize += item.getSize();
        }

    }

    @Override
    public ExpandableChild removeChild(int position) {
        // A bad position throws here, before totalSize is changed.
        ExpandableChild item = (ExpandableChild) this.children.remove(position);
        this.totalSize -= item.getSize();
        return item;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        for (int i = 0; i < this.getChildCount(); i++) {
            LeftoverFile item = (LeftoverFile) this.getChild(i);
            item.setSelected(this.isChecked());
        }

    }

    public boolean isChecked() {
        return this.checked;
    }
}
