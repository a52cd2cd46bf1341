/*
 * Holds the ProcessItem rows shown in BatterySaverActivity's list and binds each one to a recycled
 * row view. Each mutator changes the backing list and then calls notifyDataSetChanged, so the
 * ListView redraws from the new contents. Selection lives on the items themselves, and
 * countSelected, the boost tasks and ActionClickListener all read it from there. Rows are inflated
 * through the activity and cached in an ItemViewHolder stored as the view's tag. sortItems orders
 * the rows by memory size through ScoreComparator.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表中，每一个App的适配器.
 */
class AppListAdapter extends BaseAdapter {
    final BatterySaverActivity activity;
    List<ProcessItem> items = null;

    /**
     * 构造器
     *
     * @param activity Activity
     */
    public AppListAdapter(BatterySaverActivity activity) {
        // Starts with an empty list of its own, so the add and insert methods work right away.
        this.activity = activity;
        items = new ArrayList<ProcessItem>();
    }

    /**
     * 构造器
     *
     * @param activity Activity
     * @param context  Context
     * @param items    ProcessItem集合
     */
    public AppListAdapter(BatterySaverActivity activity, Context context, List items) {
        this.activity = activity;
        // The caller's list is kept as is, not copied, so later changes made through either
        // reference are seen by both.
        this.items = items;
    }

    /**
     * 移除所有条目
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * 选中或取消条目
     *
     * @param position 条目位置
     */

    public void toggleItem(int position) {
        ProcessItem item = getItemAt(position);
        // Flips the selection flag on the item itself; an out-of-range position throws from
        // List.get before any refresh happens.
        item.toggleSelected();

        notifyDataSetChanged();
    }

    /**
     * 添加条目
     *
     * @param item ProcessItem
     */
    public void addItem(ProcessItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 在某个位置插入条目
     *
     * @param item ProcessItem
     * @param pos  插入的位置
     */
    public void insertItem(ProcessItem item, int pos) {
        // pos may range from 0 to getCount(); inserting at getCount() appends, and any other value
        // throws.
        items.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * 计算被选中的条目数目
     *
     * @return 条目数目
     */
    int countSelected() {
        int counter = 0;
        // Walks all items on each call; an empty list gives 0.
        for (ProcessItem item : items) {
            if (item.isSelected())
                counter++;
        }
        return counter;
    }

    /**
     * 移除某个位置对应的条目
     *
     * @param position 条目位置
     */
    public void removeItem(int position) {
        // Any failure, such as an out-of-range position, is swallowed, and the list is left
        // unchanged and not redrawn.
        try {
            items.remove(position);
            notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    /**
     * 获取在某个位置的条目
     *
     * @param i 条目位置
     * @return ProcessItem对象
     */
    public ProcessItem getItemAt(int i) {
        return items.get(i);
    }

    /**
     * 根据占用的内存，对条目进行排序
     */
    public void sortItems() {
        // Larger memory sizes come first and equal sizes fall back to label order, so items of 120
        // and 40 end up as 120, then 40.
        Collections.sort(items, new ScoreComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getItemAt(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are positions, so an item's id changes after sorting, inserting or removing.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ItemViewHolder viewHolder = null;
        // Only a fresh row pays for inflation and view lookups; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = activity.inflateView(R.layout.accelerate_process_item);
            viewHolder = new ItemViewHolder(activity);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.quick_boost_header);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_title);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_item_tip);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_package_size);
            viewHolder.hiddenView = (TextView) convertView.findViewById(R.id.tv_state_tip);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.extraView = (TextView) convertView.findViewById(R.id.tv_default_tip);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_chk);
            viewHolder.rowView = (LinearLayout) convertView.findViewById(R.id.cleanup_memory_item_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        ProcessItem appInfo = getItemAt(position);
        // Holds the item's monitor while reading its label and selection, so code that changes a
        // ProcessItem under the same lock cannot interleave with binding.
        synchronized (appInfo) {
            applyTextColors(viewHolder);

            activity.loadIcon(viewHolder.iconView, appInfo.packageUri, ViewUtil.iconOptions());

            viewHolder.titleView.setText(appInfo.getLabel());

            viewHolder.checkBox.setChecked(appInfo.isSelected());

            // The row's tag carries its current position and is rewritten on every bind, because
            // recycled rows move between positions.
            viewHolder.rowView.setTag(Integer.valueOf(position));

            // Reset on every bind so a recycled row never shows this view.
            viewHolder.hiddenView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Reapplies the themed background and text colours on every bind; if a theme lookup fails
     * partway through, the remaining views keep whatever colours they had.
     */
    private void applyTextColors(ItemViewHolder viewHolder) {
        try {

            ViewUtil.setBackground(viewHolder.rowView, ThemeLoader.getInstance().getDrawable(R.drawable.gb_setting_header_layout));
            viewHolder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_group_header_text_color));
            viewHolder.statusView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_list_header_text_color));
            viewHolder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_list_header_text_color));
            viewHolder.countView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_list_header_text_color));
            viewHolder.detailView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_list_header_text_color));
            viewHolder.extraView.setTextColor(ThemeLoader.getInstance().getColor(R.color.gb_list_header_text_color));

        } catch (Throwable e) {
        }
    }
}
