package com.ralrobex.boost.cacheclear.clean;

import base.util.ui.listview.ExpandableChild;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理缓存列表界面数据结构 单项 <p>
 * Child data in the cache list group.
 */
public final class CacheNode implements ExpandableChild {

    /**
     * Not set in this class; only read through getPath().
     */
    String path;
    /**
     * Size; summed into the group total and used to sort children.
     */
    long size;
    /**
     * Size string for display.
     * 显示用大小字符串。
     */
    String sizeText;
    String label;
    String name;
    String tag;
    String summary;
    /**
     * For an app cache entry, the kind of its command.CacheItem: 1 an Android/data cache folder,
     * 2 a path from the clean database.
     */
    int type;
    /**
     * Child items, kept sorted by size, largest first.
     */
    List<CacheNode> children;
    int level;
    boolean visible = true;
    boolean checked = true;
    /**
     * Sub-items check ratio. <br>
     * Default is 1f.
     * 子项选中比率。<br>
     * 默认为1
     */
    float ratio = 1f;
    String displayName = null;
    int position = 0;

    /**
     * 文件树菜单条目。
     *
     * @param name 条目名字。
     */
    public CacheNode(String name) {
        // displayName starts out equal to name.
        this.name = name;
        children = new ArrayList<>();
        this.displayName = name;
    }

    /**
     * The name doubles as the key; ChildClickListener2 passes it to removePaths as the package or
     * path to clear.
     */
    @Override
    public String getKey() {
        return name;
    }

    /**
     * Sets the check ratio and applies it to all children.
     *
     * @param ratio
     */
    public void setRatio(float ratio) {
        // Only an exact 1f counts as checked, so any partial ratio unchecks this node and all its
        // direct children.
        this.ratio = ratio;
        checked = ratio == 1f;
        CacheNode chd;
        for (int i = 0; i < children.size(); i++) {
            chd = children.get(i);
            if (chd != null) {
                chd.ratio = ratio;
                // Children receive the same ratio, and setChecked also reaches their own
                // children's checked flags.
                chd.setChecked(ratio == 1f);
            }
        }
    }

    public void setSizeText(long size) {
        this.sizeText = FileSizeFormatter.formatSize(size);
    }

    /**
     * 添加一个子条目到当前条目，并按大小从大到小排序。
     *
     * @param child
     */
    public void addChild(CacheNode child) {
        // A single child needs no ordering.
        if (children.size() == 0) {
            children.add(child);
            return;
        }
        // Append, then bubble sort the whole list by size, largest first. Equal sizes are never
        // swapped, so ties keep insertion order. Example: sizes [5, 3] plus a new 4 give [5, 4,
        // 3].
        children.add(child);
        int len = children.size();
        for (int i = 0; i < len; i++) { //外层循环控制排序趟数
            for (int j = 0; j < len - 1 - i; j++) { //内层循环控制每一趟排序多少次
                try {
                    if ((children.get(j).size) < (children.get(j + 1).size)) {
                        CacheNode temp = children.get(j);
                        children.set(j, children.get(j + 1));
                        children.set(j + 1, temp);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Sets checked on direct children only; their ratio and deeper levels are left unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        CacheNode chd;
        for (int i = 0; i < children.size(); i++) {
            chd = children.get(i);
            if (chd != null) {
                chd.checked = checked;
            }
        }
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        // Only a ratio of exactly 0 selects everything; any other value, partial included, clears
        // all.
        setRatio(ratio == 0f ? 1f : 0f);
    }

    /**
     * 根据子项状态计算当前条目选中比率.
     *
     * @return ratio.
     */
    public float computeRatio() {
        // count is a float so the division is fractional: 3 of 4 checked gives 0.75. The node's
        // own checked flag is not updated here.
        float count = children.size(), selected = 0;
        CacheNode chd;
        for (int i = 0; i < count; i++) {
            chd = children.get(i);
            if (chd != null && chd.isChecked())
                ++selected;
        }
        ratio = selected / count;
        return ratio;
    }

    public String getPath() {
        return path;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getSizeText() {
        return sizeText;
    }

    /**
     * Used only through setFlagged and isFlagged.
     */
    private boolean flagged;
}
