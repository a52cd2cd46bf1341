/*
 * Shows the cooler result rows, which are CoolerResultItem entries added by
 * TemperatureMeasureTask, in a list. getView inflates a row once, caches its views in a
 * CoolerItemViewHolder stored as the view tag, and rebinds that holder when the view is recycled.
 * Rows are styled from ThemeLoader on every bind. Row position decides the row's role: row 0 shows
 * the measured app's icon and can be clicked with a visible action area, and row 1 shows the
 * shared tips icon and is not clickable. Clicks go to listeners owned by CpuCoolerActivity.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.SwiftCleaner;
import base.util.ViewUtil;

import com.iconics.IconicsDrawable;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.List;

class CoolerListAdapter extends BaseAdapter
{
    final CpuCoolerActivity activity;
    private List items;
    private IconicsDrawable cpuTipsIcon;

    public CoolerListAdapter(CpuCoolerActivity cpucooleractivity, Context context)
    {
        activity = cpucooleractivity;
        items = new ArrayList();
        // Built once per adapter and reused for row 1, so each bind does not create a new
        // drawable.
        cpuTipsIcon = (new IconicsDrawable(activity.getContext())).color(ToolThemeUtil.getThemeColor(2131624283)).icon(SwiftCleaner.Icon.SW_ICON_CPU_TIPS).backgroundColorRes(2131624707).iconScale(0.58823526F).rounded(true).sizeDp(40);
    }

    public CoolerResultItem getItemAt(int i)
    {
        return (CoolerResultItem)items.get(i);
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Notifies on every add, so each added result row appears at once, unlike
     * ProcessListAdapter.addItem.
     */
    public void addItem(CoolerResultItem coolerresultitem)
    {
        items.add(coolerresultitem);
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
     * Reuses the holder from a recycled view's tag, so every view passed back in must come from
     * this adapter's inflate branch.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CoolerItemViewHolder holder;
        // First use of this row view: inflate the layout and look up each child once.
        if(view == null)
        {
            view = LayoutInflater.from(activity.getContext()).inflate(2130903186, null);
            holder = new CoolerItemViewHolder(this);
            holder.container = (RelativeLayout)view.findViewById(2131689861);
            holder.iconView = (ImageView)view.findViewById(2131689627);
            holder.titleText = (TextView)view.findViewById(2131689973);
            holder.summaryText = (TextView)view.findViewById(2131690067);
            holder.valueText = (TextView)view.findViewById(2131690068);
            holder.actionContainer = (FrameLayout)view.findViewById(2131690069);
            view.setTag(holder);
        } else
        {
            holder = (CoolerItemViewHolder)view.getTag();
        }
        CoolerResultItem item = getItemAt(i);
        // Locks on the item so its title, summary and detail are read together while the row is
        // bound.
        synchronized(item)
        {
            ViewUtil.setBackground(holder.container, ThemeLoader.getInstance().getDrawable(2130837793));
            holder.titleText.setTextColor(ThemeLoader.getInstance().getColor(2131624186));
            holder.summaryText.setTextColor(ThemeLoader.getInstance().getColor(2131624183));
            holder.valueText.setTextColor(ThemeLoader.getInstance().getColor(2131624183));
            holder.titleText.setText(item.title);
            holder.summaryText.setText(item.summary);
            holder.valueText.setText(item.detail);
            holder.actionContainer.setOnClickListener(activity.actionClickListener);
            // Position 0 is the row for the measured app: its icon is loaded from a package URI
            // built from activity.packageName.
            if(i == 0)
            {
                activity.loadIcon(holder.iconView, "package://" + activity.packageName, ViewUtil.iconOptions());
                view.setOnClickListener(activity.itemClickListener);
                holder.actionContainer.setVisibility(View.VISIBLE);
            } else
            if(i == 1)
            {
                // Position 1 is the tips row, so clicks and the action area set for row 0 are
                // removed. A recycled view would otherwise keep them.
                holder.iconView.setImageDrawable(cpuTipsIcon);
                view.setOnClickListener(null);
                view.setClickable(false);
                holder.actionContainer.setVisibility(View.GONE);
            }
            return view;
        }
    }


}
