/*
 * Holds one group of the cache tree list: its child entries, a running byte total, the expansion
 * flag and a check ratio in [0,1] that drives the select-all or clear-all behaviour. addChild and
 * removeChild keep totalSize in step with the child list. setRatio and toggleAll push a
 * group-level choice down to every CacheNode child, and CacheNode.setChecked passes it on to that
 * child's sub-items. computeRatio works in the other direction, recounting checked entries to
 * rebuild the group ratio and each child's ratio. The constructor can seed the ratio from a saved
 * float setting.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;

import base.util.AppSettings;
import base.util.DebugLog;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 树型菜单的分组数据结构.
 * Group data of the cache tree list.
 */

public final class CacheGroup implements ExpandableGroup {


    /**
     * Returned by getKey; ChildClickListener2 compares it against the command TAG values to choose
     * which cleaner removes a child of this group.
     */
    String key;
    boolean expanded = false;

    int type;
    List<ExpandableChild> items;
    String extraInfo;
    String title, iconName;
    /**
     * Sum of getSize() of the current children, read at the moment each child is added or removed;
     * it is not recomputed if a child's size changes later.
     */
    long totalSize;
    /**
     * 选中全部条目的比例，取值范围：[0,1];<br>
     * =0 ,视图点击为选中所有条目;<br>
     * 否则视图点击为取消所有条目。
     */
    float ratio = 0f;
    boolean visible = false;
    boolean selectable = true;

    /**
     * 子项分组
     *
     * @param context activity上下文
     * @param key     组键值。
     * @param type    组类型。
     * @param title   显示标签。
     * @param flag    保存选中比率的字段名。
     *                如果为null，不读取保存的比率，直接使用ratio。
     * @param ratio   默认选中比率
     * @param info    显示字符串
     */
    public CacheGroup(Context context, String key, int type, String title,
                      String flag, float ratio, String info) {
        this.key = key;
        this.type = type;
        this.title = title;
        this.iconName = flag;
        items = new ArrayList<>();
        // With a non-null flag, the saved setting under that name wins and the ratio argument is
        // only its default; with null, the argument is used as is.
        this.ratio = flag != null ?
                AppSettings.readFloatSetting(context, iconName, ratio) : ratio;
        this.extraInfo = info;
    }

    @Override
    public ExpandableChild getChild(int position) {
        // A position at or past the end gives null instead of throwing, but a negative position
        // still throws from List.get.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * 设置子项条目的比例。
     *
     * @param ratio [0,1]；为1时选中所有子项，否则取消所有子项。
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        CacheNode itm;
        for (int i = 0; i < getChildCount(); i++) {
            itm = (CacheNode) getChild(i);
            if (itm != null) {
                // Any ratio other than exactly 1 unchecks every child, so 0.5 clears them all; the
                // child's ratio is then forced to 1 or 0 to match.
                itm.setChecked(getRatio() == 1f);
                itm.ratio = itm.checked ? 1f : 0f;
            }
        }
    }

    /**
     * 增加一个条目。<br>
     *
     * @param item
     */
    @Override
    public void addChild(ExpandableChild item) {
        totalSize += item.getSize();
        items.add(item);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getChildCount() {
        return items.size();
    }

    @Override
    public ExpandableChild removeChild(int position) {
        ExpandableChild item = null;
        try {
            // An out-of-range position throws here, so the exception is logged, null is returned
            // and totalSize stays unchanged.
            item = items.remove(position);
            totalSize -= item.getSize();
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
            item = null;
        }
        return item;
    }

    public List<ExpandableChild> getItems() {
        return items;
    }

    public boolean isAllChecked() {
        return ratio == 1f;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * 计算子项分组的选中比率。
     *
     * @return
     */
    public float computeRatio() {
        int count = getChildCount();
        float total = 0, selected = 0;
        CacheNode itm;
        for (int i = 0; i < count; i++) {
            itm = (CacheNode) getChild(i);
            // A child with sub-items counts each sub-item and then refreshes its own ratio, while
            // a leaf counts as one; for example, child A with 2 of 3 sub-items checked plus a
            // checked leaf B gives 3/4 = 0.75.
            if (itm.children.size() > 0) {
                total += itm.children.size();
                for (int k = 0; k < itm.children.size(); k++) {
                    if (itm.children.get(k).checked)
                        ++selected;
                }
                itm.computeRatio();
            } else {
                ++total;
                if (itm != null && itm.isChecked())
                    ++selected;
            }
        }
        ratio = selected / total;
        return ratio;
    }

    public void toggleAll() {
        // Only an exact 0 selects everything, so a partial ratio such as 0.75 clears every child.
        setRatio(getRatio() == 0f ? 1f : 0f);
    }

}
