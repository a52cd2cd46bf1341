/*
 * Child row holder for an expandable tool list. The constructor looks up the title, icon, arrow,
 * detail and row views once. bind fills them from a ModuleItem, wires the click and long-click
 * listeners, and collapses the row. setDetail reveals an extra text line. The module is stored as
 * the tag of both the item view and the row layout, so code holding either view can recover it.
 */
package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleItem;
import com.iconics.view.IconicsImageView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public class CategoryViewHolder extends ChildViewHolder {

	private TextView nameView;
    private View itemView;
    private ImageView iconView;
    private LinearLayout detailLayout;
    private IconicsImageView arrowView;
    private RelativeLayout rowLayout;
    private RelativeLayout actionLayout;
    private Context context;
    
    /**
     * Exposes the view with id container so callers outside the holder can place or toggle content
     * in it.
     */
    public RelativeLayout getActionLayout() {
    	return actionLayout;
    }

	public CategoryViewHolder(View itemView) {
		
		super(itemView);
		context = itemView.getContext();
		this.itemView = itemView;
		
		nameView = (TextView) itemView.findViewById(R.id.text1);	
		iconView = (ImageView) itemView.findViewById(R.id.tool_icon);
    	detailLayout = (LinearLayout) itemView.findViewById(R.id.card_detail);		
		arrowView = (IconicsImageView) itemView.findViewById(R.id.arrow);
		rowLayout = (RelativeLayout) itemView.findViewById(R.id.card_row);
		actionLayout = (RelativeLayout)itemView.findViewById(R.id.container);
	}
	
    public void bind(final ModuleItem module, final boolean special, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {

    	nameView.setText(module.getTitle());
    	
        // Tagging the root with the module lets one shared click listener and one long-click
        // listener tell which module was tapped.
        itemView.setTag(module);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        
        rowLayout.setTag(module);
        iconView.setImageDrawable(module.getIcon());

        rowLayout.setVisibility(View.GONE);//折叠
        ToolThemeUtil.applyCardTheme(itemView, nameView, arrowView, rowLayout);
    }
    
	public void setDetail(String item) {

		TextView detailView = (TextView) detailLayout.findViewById(R.id.detail_item);
		detailView.setText(item);
		detailLayout.setVisibility(View.VISIBLE);
	}

}
