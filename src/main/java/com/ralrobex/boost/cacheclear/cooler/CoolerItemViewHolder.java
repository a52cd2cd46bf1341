/*
 * View holder for one result row in the cooler list: it caches the row's container, icon, three
 * text views and action area so recycled rows skip repeated view lookups.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CoolerItemViewHolder
{

    FrameLayout actionContainer;
    public RelativeLayout container;
    public ImageView iconView;
    final CoolerListAdapter adapter;
    public TextView summaryText;
    public TextView titleText;
    public TextView valueText;

    CoolerItemViewHolder(CoolerListAdapter cooleradapter)
    {
        adapter=cooleradapter;
    }
}
