/*
 * Lists the processes found by the scan, with an icon and label per row. Items are added without
 * notifying, and the list changes on screen when clear or sortItems calls notifyDataSetChanged.
 * sortItems orders items by their last CPU percent, highest first, through TemperatureComparator.
 * getView inflates each row once and keeps its views in a ProcessViewHolder stored as the view
 * tag.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.ViewUtil;

import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ProcessListAdapter extends BaseAdapter
{
    final CpuCoolerActivity activity;
    private List items;

    public ProcessListAdapter(CpuCoolerActivity cpucooleractivity, Context context)
    {
        activity = cpucooleractivity;
        items = new ArrayList();
    }

    public CoolerProcessItem getItemAt(int i)
    {
        return (CoolerProcessItem)items.get(i);
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so the handler's sort message (code 4) or SortItemsTask must
     * follow for new rows to show.
     */
    public void addItem(CoolerProcessItem coolerprocessitem)
    {
        items.add(coolerprocessitem);
    }

    /**
     * Uses each item's stored percent, so updatePercent has to run first for the order to reflect
     * current usage.
     */
    public void sortItems()
    {
        Collections.sort(items, new TemperatureComparator(this));
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * A recycled view must carry a ProcessViewHolder tag set by the inflate branch here.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ProcessViewHolder holder;
        if(view == null)
        {
            view = LayoutInflater.from(activity.getContext()).inflate(2130903187, null);
            holder = new ProcessViewHolder(activity);
            holder.container = (LinearLayout)view.findViewById(2131689861);
            holder.iconView = (ImageView)view.findViewById(2131689819);
            holder.titleView = (TextView)view.findViewById(2131689820);
            view.setTag(holder);
        } else
        {
            holder = (ProcessViewHolder)view.getTag();
        }
        CoolerProcessItem item = getItemAt(i);
        synchronized(item)
        {
            // Locks on the item while its background, colour, icon and label are bound.
            holder.container.setBackgroundResource(2130837793);
            holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(2131624393));
            activity.loadIcon(holder.iconView, item.getPackageName(), ViewUtil.iconOptions());
            holder.titleView.setText(item.getLabel());
        }
        return view;
    }


}
