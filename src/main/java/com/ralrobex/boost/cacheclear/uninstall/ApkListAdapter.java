package com.ralrobex.boost.cacheclear.uninstall;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.AppSettings;
import base.util.DebugLog;
import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ApkListAdapter extends BaseAdapter
{

    /**
     * One listener serves all rows; it tells rows apart by the container's Integer tag.
     */
    private View.OnClickListener clickListener;
    private List items;
    final ASlimUninstall uninstall;

    public ApkListAdapter(ASlimUninstall context, Context baseContext)
    {
    	super();
    	clickListener = new ItemClickListener(this);
        items = new ArrayList();
        uninstall = context;
    }

    private void applyTheme(ViewHolder holder)
    {
        ViewUtil.setBackground(holder.topLayout, ThemeLoader.getInstance().getDrawable(0x7f0200fa));
        holder.nameView.setTextColor(ThemeLoader.getInstance().getColor(0x7f0e01a4));
    }

    public void clearItems()
    {
        items.clear();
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

    public ApkInfo getItemAt(int i)
    {
        return (ApkInfo)items.get(i);
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated and its child
        // views are looked up once and cached in the tag.
        if(view == null)
        {
            view = uninstall.getLayoutInflater().inflate(0x7f030165, null);
            holder = new ViewHolder(uninstall);
            holder.topLayout = (LinearLayout)view.findViewById(0x7f0f014a);
            holder.icon = (ImageView)view.findViewById(0x7f0f0063);
            holder.statusIcon = (IconicsTextView)view.findViewById(0x7f0f04d2);
            holder.nameView = (TextView)view.findViewById(0x7f0f0162);
            holder.detailView = (TextView)view.findViewById(0x7f0f0163);
            holder.versionView = (TextView)view.findViewById(0x7f0f0164);
            holder.container = (LinearLayout)view.findViewById(0x7f0f014b);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        // Runs on every bind, for new and recycled rows alike.
        applyTheme(holder);
        ApkInfo apkinfo = uninstall.adapter.getItemAt(i);
        synchronized(apkinfo)
        {
            uninstall.loadIcon(holder.icon, apkinfo.uri, ViewUtil.iconOptions());
            holder.nameView.setText(apkinfo.label);
            // The version view may be absent from the layout, so it is null-checked.
            if(holder.versionView != null)
                holder.versionView.setText(apkinfo.versionName);
            String formattedSize = FileSizeFormatter.formatSize(apkinfo.size);
            String s = null;
            // Without root no badge is shown, even when the item has one; only the status icon
            // differs.
            if (AppSettings.isRootEnabled(uninstall.getContext())) {
                if (!TextUtils.isEmpty(apkinfo.badge))
                {
                    if(apkinfo.badgeHighlighted)
                        s = (new StringBuilder()).append("<font color=")
                        		.append(ThemeLoader.getInstance().getColor(0x7f0e029b))
                        		.append(">\t[").append(apkinfo.badge)
                        		.append("]</font>").toString();
                    else
                        s = (new StringBuilder()).append("<font color=")
                        		.append(ThemeLoader.getInstance().getColor(0x7f0e029a))
                        		.append(">\t[").append(apkinfo.badge)
                        		.append("]</font>").toString();
                }

                holder.statusIcon.setText("{SW_ICON_SLIM_UNINSTALL_ROOT_NEW}");
            } else {
                holder.statusIcon.setText("{SW_ICON_SLIM_UNINSTALL_NEW}");
            }
            holder.statusIcon.setTextColor(ThemeLoader.getInstance().getColor(0x7f0e0299));
            // With root on and a badge set, the detail text is the size followed by a tab and
            // "[badge]" in the highlight or plain colour, parsed as HTML.
            if(s != null)
                holder.detailView.setText(Html.fromHtml((new StringBuilder()).append(formattedSize).append(s).toString()));
            else
                holder.detailView.setText(formattedSize);
            // The position tag is refreshed on every bind because a recycled container keeps the
            // previous row's tag.
            holder.container.setTag(new Integer(i));
            holder.container.setOnClickListener(clickListener);
            return view;
        }
    }

    public void addItem(ApkInfo appinfo)
    {
        items.add(appinfo);
        notifyDataSetChanged();
    }

    /**
     * Sum of all item sizes in bytes; 0 for an empty list.
     */
    public long totalSize()
    {
        long l = 0L;
        for(int i = 0; i < getCount(); i++)
            l += getItemAt(i).size;

        return l;
    }

    public void removeItem(int i)
    {
        // An out-of-range index is logged, not thrown, and leaves the list unchanged.
        try
        {
            items.remove(i);
            notifyDataSetChanged();
        }
        catch(Exception e)
        {
        	DebugLog.logException(ASlimUninstall.TAG9, e);
        }
    }

    public void sortItems()
    {
        // Orders by label with a locale-aware Collator.
        Collections.sort(items, new LabelComparator(this));
        notifyDataSetChanged();
    }

}
