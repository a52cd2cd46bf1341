/*
 * List adapter over the fragment's ProcessItem list: it renders one themed row per process, tracks
 * selection and memory totals, and keeps the list in step with the view by calling
 * notifyDataSetChanged after each change. Rows are recycled through BoostItemViewHolder, and one
 * shared click listener finds its row through the position stored as the top layout's tag.
 */
package com.ralrobex.boost.cacheclear.boost;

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
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.manager.loader.ThemeLoader;
import util.SdkVersion;

import java.util.Collections;
import java.util.List;

class BoostListAdapter extends BaseAdapter {

    /**
     * The same list object given to the constructor; clear, add, remove and sort change the
     * caller's list too.
     */
    List<ProcessItem> items;
    final BoostFragment fragment;
    /**
     * One listener serves every row; BoostItemClickListener reads the position from the clicked
     * view's tag.
     */
    private final android.view.View.OnClickListener itemClickListener = new BoostItemClickListener(this);

    @SuppressWarnings("rawtypes")
    public BoostListAdapter(BoostFragment fragment, Context context, List data) {
        this.fragment = fragment;
        this.items = data;
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public void toggleSelected(int position) {
        getProcess(position).toggleSelected();
        this.notifyDataSetChanged();
    }

    public void addItem(ProcessItem item) {
        items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Passes position straight to List.get, so an index outside 0 to getCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    public ProcessItem getProcess(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getProcess(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are removed or sorted.
        return position;
    }

    /**
     * Counts selected items only, e.g. three items with two selected gives 2.
     */
    int countSelected() {
        int result = 0;
        for (ProcessItem item : items) {
            if (item.isSelected()) {
                result += 1;
            }
        }
        return result;
    }
    
    /**
     * Sums every item's memory whether selected or not; getSelectedMemory below sums only selected
     * ones, e.g. 120 and 80 with only the first selected gives 200 here and 120 there.
     */
    public long getTotalMemory() {
        long result = 0;
        for (int i = 0; i < getCount(); i++) {
            result += getProcess(i).getMemorySize();
        }
        return result;
    }
    
    long getSelectedMemory() {
        long result = 0;
        for (ProcessItem item : items) {
            if (item.isSelected()) {
            	result += item.getMemorySize();
            }
        }
        return result;
    }
    
    public void removeItem(int position) {
        try {
            // Calls remove(int), which removes by index; a bad index or any other failure is
            // swallowed and no change notification is sent.
            items.remove(position);
            this.notifyDataSetChanged();
        } catch (Throwable ignore) {
            ;
        }
    }

    public void sortByMemory() {
        // Ranks by memory size through ProcessMemoryComparator; the order itself comes from
        // ScoreNameComparator.
        Collections.sort(items, new ProcessMemoryComparator(this));
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoostItemViewHolder holder = null;
        // Repeat view or create
        if (convertView == null) {
            convertView = fragment.inflateView(R.layout.boost_item_layout);

            holder = new BoostItemViewHolder(fragment);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_app);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descView = (TextView) convertView.findViewById(R.id.app_description_text);
            holder.sizeView = (TextView) convertView.findViewById(R.id.app_size_text);
            holder.statusView =  (TextView) convertView.findViewById(R.id.status);
            holder.timeView = (TextView) convertView.findViewById(R.id.app_time_text);
            holder.valueView = (TextView) convertView.findViewById(R.id.app_value_text);
            holder.countView = (TextView) convertView.findViewById(R.id.app_count_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_layout);
            convertView.setTag(holder);
        } else {
            holder = (BoostItemViewHolder) convertView.getTag();
        }

        ProcessItem item = getProcess(position);

        // Holds the item's lock while its fields are copied into the row, so any other code
        // locking on the same item is kept out until the bind ends.
        synchronized (item) {
        	applyTheme(holder);
            fragment.loadIcon(holder.iconView, item.packageUri, ViewUtil.iconOptions());
            holder.titleView.setText(item.getLabel());
            holder.checkBox.setChecked(item.isSelected());
            // The memory text is hidden, but keeps its space, when SdkVersion.isLegacy() is true.
            holder.statusView.setVisibility(SdkVersion.isLegacy() ? View.INVISIBLE : View.VISIBLE);
            holder.statusView.setText(FileSizeFormatter.formatSize(item.memorySize));

            holder.topLayout.setTag(Integer.valueOf(position));
            holder.topLayout.setOnClickListener(itemClickListener);
        }
        return convertView;
    }
    
    /**
     * Any failure while theming is swallowed, leaving the row partly styled.
     */
    private void applyTheme(BoostItemViewHolder holder) {
    	try {
            ViewUtil.setBackground(holder.topLayout, ThemeLoader.getInstance()
                    .getDrawable(R.drawable.sp_theme_item_boost_middle_background));
            holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_app_title));
            holder.timeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_default));
            holder.statusView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_app_description));
            holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_default));
            holder.descView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_default));
            holder.countView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_default));
            holder.valueView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_default));
        } catch (Throwable tr) {
            ;
        }    
    }

}
