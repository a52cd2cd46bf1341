/*
 * Backs the application reset list. The activity adds AppResetItem rows, sorts them and removes
 * them, and getView binds each row's icon, name, byte size and last-opened date from that list.
 * Views are recycled through an AppItemHolder kept in each row's tag. Every row container shares
 * one AppResetClickListener and carries its position as a tag, which is how a tap finds its item.
 * Only clearItems calls notifyDataSetChanged itself.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.manager.loader.ThemeLoader;

import util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppResetAdapter extends BaseAdapter {

    final ApplicationResetActivity activity;
    /**
     * Row order is whatever sortItems or the order of addItem calls left, and positions index
     * straight into this list.
     */
    private List<AppResetItem> items = new ArrayList<AppResetItem>();

    private View.OnClickListener clickListener = new AppResetClickListener(this);

    public AppResetAdapter(ApplicationResetActivity activity) {
        this.activity = activity;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is logged rather than thrown, and no change notification is sent
     * here.
     */
    public void removeItem(int pos) {
        try {
            items.remove(pos);
        } catch (Exception e) {
            DebugLog.logException(ApplicationResetActivity.TAG, e);
        }
    }

    /**
     * Appends without notifyDataSetChanged, so a bulk fill shows up only after the caller's next
     * notify.
     */
    public void addItem(AppResetItem item) {
        items.add(item);
    }

    public AppResetItem getItemAt(int position) {
        return items.get(position);
    }

   public void sortItems() {
        Collections.sort(items, new AppResetItemComparator(this));
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        AppItemHolder holder;

        if (convertView == null) {
            convertView = activity.getInflater().inflate(R.layout.application_reset_item, null);
            holder = new AppItemHolder(activity);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            // The view with id date goes into holder.size and shows the last-opened text, while id
            // size goes into holder.path and shows the byte size.
            holder.size = (TextView) convertView.findViewById(R.id.date);
            holder.path = (TextView) convertView.findViewById(R.id.size);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }

        AppResetItem item = activity.adapter.getItemAt(position);

        // The item's fields are read while holding its monitor, so code that locks the same item
        // while updating it cannot interleave with this bind.
        synchronized (item) {

            activity.loadIcon(holder.icon, item.iconPath, ViewUtil.iconOptions());

            holder.name.setTextColor(ThemeLoader.getInstance().getColor(R.color.text_color_theme1));
            holder.name.setText(item.name);

            // Sizes of 500 MB and more are shown in red
            if(item.size >= 500 * 1024 * 1024) {
                // The limit is 524,288,000 bytes; 500 * 1024 * 1024 is computed in int and stays
                // below Integer.MAX_VALUE.
                String str = String.format("<font color=#f74a4e>" + FileSizeFormatter.formatSize(item.size) + "</font>");
                holder.path.setText(Html.fromHtml(str));
            } else {
                holder.path.setText(FileSizeFormatter.formatSize(item.size));
            }

            Log.d("getView", item.size + "");

            String dateStr;
            if (activity.isNonChinese) {
                dateStr = DateUtil.formatDate(item.lastUsedTime, "MM-dd-yyyy");
            } else {
                dateStr = DateUtil.formatDate(item.lastUsedTime, "yyyy-MM-dd");
            }
            String dateTime = "";

            // A date string containing 1970, the epoch year, or an empty one is replaced by the
            // none string.
            if (!TextUtils.isEmpty(dateStr)) {
                if (dateStr.contains("1970")) {
                    dateStr = activity.getString(R.string.none);
                }
            } else {
                dateStr = activity.getString(R.string.none);
            }

            if (activity.isNonChinese) {

                dateTime = activity.getString(R.string.last_opened) + ": " + dateStr;
                holder.size.setText(dateTime);
            } else {

                dateTime = activity.getString(R.string.last_opened) + ": " + dateStr;
                holder.size.setText(dateTime);
            }

            // The position tag is rewritten on each bind because recycled views still carry the
            // position of the row they showed before.
            holder.container.setTag(new Integer(position));
            holder.container.setOnClickListener(clickListener);
        }

        ViewUtil.setBackground(holder.container, ThemeLoader.getInstance().getDrawable(R.drawable.item_selector));

        return convertView;
    }
}
