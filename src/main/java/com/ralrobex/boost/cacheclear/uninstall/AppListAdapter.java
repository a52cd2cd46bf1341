/*
 * List adapter behind the restore screen. It keeps an in-memory list of ApkInfo entries that scan
 * tasks add one at a time through the handler. It sorts them by label with AppNameComparator and
 * renders each entry as an item_apk_info row. Each mutating method calls notifyDataSetChanged
 * itself, so the list redraws after every change.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppListAdapter extends BaseAdapter {
    final ASlimRestore restore;

    /**
     * The context argument is not stored; rows inflate through the restore activity's inflater.
     */
    public AppListAdapter(ASlimRestore restore, Context context) {
        this.restore = restore;
    }

    private void bindColors(AppViewHolder holder) {
        ViewUtil.setBackground(holder.detailLayout, ThemeLoader.getInstance().getDrawable(R.drawable.osa_tan_block));
        holder.nameView.setTextColor(ThemeLoader.getInstance().getColor(R.color.white));
        holder.statusView.setTextColor(ThemeLoader.getInstance().getColor(R.color.moneyview_point));
    }

    /**
     * Positions in this list are the ones rows, dialogs and remove messages refer to, so any sort
     * or removal changes what a saved position points at.
     */
    private List<ApkInfo> items = new ArrayList<>();

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removing an out-of-range position, e.g. index 3 from a list of 3, throws inside the try and
     * is only logged, leaving the list unchanged.
     */
    public void removeItem(int pos) {
    	try {
            items.remove(pos);
            notifyDataSetChanged();		
		} catch (Exception e) {
			DebugLog.logException(ASlimRestore.TAG, e);
		}
    }
    
    public void addItem(ApkInfo item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public ApkInfo getAppAt(int pos) {
        return items.get(pos);
    }

    public void sortItems() {
        Collections.sort(items, new AppNameComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getAppAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across sorts or removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        AppViewHolder holder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = restore.getInflater().inflate(R.layout.item_apk_info, null);
            holder = new AppViewHolder(restore);
            holder.detailLayout = (LinearLayout) convertView.findViewById(2131689802);
            holder.statusView = (IconicsTextView) convertView.findViewById(R.id.status);
            holder.iconView = (ImageView) convertView.findViewById(2131689571);
            holder.nameView = (TextView) convertView.findViewById(R.id.top_item);
            holder.sizeView = (TextView) convertView.findViewById(2131689827);
            holder.dateView = (TextView) convertView.findViewById(R.id.detail_date);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        // Colours are reapplied on every bind, for new and recycled rows alike.
        bindColors(holder);
        ApkInfo info = getAppAt(position);
        // Reads the entry's fields under its monitor, which only excludes code that also
        // synchronizes on the same ApkInfo.
        synchronized (info) {
            restore.loadIcon(holder.iconView, info.uri, ViewUtil.iconOptions());
            holder.nameView.setText(info.label);
            holder.sizeView.setText(com.ralrobex.boost.cacheclear.result.FileSizeFormatter.formatSize(info.size));
            holder.dateView.setText(info.versionName);
        }
        return convertView;
    }
}
