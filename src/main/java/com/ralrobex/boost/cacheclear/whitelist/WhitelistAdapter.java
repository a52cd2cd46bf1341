package com.ralrobex.boost.cacheclear.whitelist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ui.loader.core.ImageLoader;

import com.ralrobex.boost.cacheclear.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the boost whitelist: the app icon, its label and its package name.
 */
class WhitelistAdapter extends BaseAdapter {
    final WhitelistUserFragment fragment;
    private final Activity activity;
    private final ArrayList<WhitelistItem> items = new ArrayList<>();

    WhitelistAdapter(WhitelistUserFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Copies the given rows, so later changes to newItems do not reach the adapter.
     */
    void setItems(List<WhitelistItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    WhitelistItem getListItem(int position) {
        return items.get(position);
    }

    /**
     * position must lie between 0 and getCount() - 1, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position serves as the id, so after a removal the rows below it change id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.whitelist_user_item, parent, false);
        }
        WhitelistItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.whitelist_item_icon);
        ((TextView) convertView.findViewById(R.id.whitelist_item_label)).setText(item.getOwner());
        ((TextView) convertView.findViewById(R.id.whitelist_item_package)).setText(item.getKey());
        ImageLoader.getInstance(activity.getApplicationContext()).display(icon, "package://" + item.getKey(),
                android.R.drawable.sym_def_app_icon);
        return convertView;
    }
}
