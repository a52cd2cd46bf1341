/*
 * Parent (category header) holder that shows a category title and divider. It hides both for the
 * one category whose title equals a string resource, then applies text theme colours.
 */
package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.toolbox.modules.CategoryParent;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class ItemViewHolder extends ParentViewHolder {

    private TextView titleView;
    private View dividerView;
    private View hiddenView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        
        titleView = (TextView)itemView.findViewById(R.id.text1);
        dividerView = itemView.findViewById(R.id.divider);
        hiddenView = itemView.findViewById(R.id.card_hidden);
    }

    public void bind(CategoryParent category, Context context) {
    	titleView.setText(category.getTitle());
    	
    	// Hide the title of the performance test category
        if(context.getResources().getString(R.string.tool_performance_test_short)
        				.equals(category.getTitle())) {
        	titleView.setVisibility(View.GONE);
        	dividerView.setVisibility(View.GONE);        	
        }else {
        	// Both branches set visibility explicitly because holders are recycled: a holder
        	// hidden for that category may later be bound to another category, which needs its
        	// title back.
        	titleView.setVisibility(View.VISIBLE);
        	dividerView.setVisibility(View.VISIBLE);
        }

        // The view with id card_hidden is reset to gone on every bind, whatever the category.
        hiddenView.setVisibility(View.GONE);
        ToolThemeUtil.applyTextTheme(titleView, dividerView, hiddenView);
    }
    
}
