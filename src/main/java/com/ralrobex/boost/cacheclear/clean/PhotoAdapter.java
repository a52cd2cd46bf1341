/*
 * Supplies thumbnail cells for a list of PhotoItem objects and tracks one selected position. Each
 * cell shows the thumbnail loaded from the item's file path and a badge when the item is selected.
 * It also shows a focus frame on the selected position, and a current mark on every item whose
 * subtitle equals that of the selected item.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import base.util.ui.loader.core.ImageLoader;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhotoItem> items;
    private int selectedPosition;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items, int selectedPosition) {
        super();
        this.context = context;
        // The items are copied into a new list, so later changes to the caller's list do not reach
        // the adapter; the PhotoItem objects themselves are shared.
        this.items = new ArrayList<PhotoItem>();
        this.items.addAll(items);
        inflater = LayoutInflater.from(this.context);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the position; the marks move once the views are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public PhotoItem getItemAt(int index) {
        // An index at or past the end gives null instead of throwing, which getView relies on when
        // selectedPosition is out of range.
        return (items != null && index < items.size()) ? items.get(index) : null;
    }

    public ArrayList<PhotoItem> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item = getItemAt(position);
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_layout, null);
            holder = new PhotoViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.media_thumbnail);
            holder.badge = (ImageView) convertView.findViewById(R.id.selection_badge);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.focus_frame);
            holder.currentMark = (ImageView) convertView.findViewById(R.id.current_mark);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (item.selected) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        if (position == selectedPosition) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // The current mark compares subtitles, so several cells can carry it at once. For example,
        // if three items share the selected item's subtitle, all three show it.
        PhotoItem selectedItem = getItemAt(selectedPosition);
        if (selectedItem != null) {
            if (item.subtitle.equals(selectedItem.subtitle)) {
                holder.currentMark.setVisibility(View.VISIBLE);
            } else {
                holder.currentMark.setVisibility(View.GONE);
            }
        }
        ImageLoader.getInstance(context.getApplicationContext()).displayWithOptions(holder.thumbnail, "file://" + item.path, ThemeLoader.getInstance().getDrawable(R.drawable.common_empty), null);
        return convertView;
    }
}
