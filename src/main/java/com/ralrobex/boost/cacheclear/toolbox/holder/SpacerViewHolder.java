/*
 * Child holder that keeps its row view cast to RelativeLayout, so its row's root view must be a
 * RelativeLayout or the constructor throws ClassCastException.
 */
package com.ralrobex.boost.cacheclear.toolbox.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public class SpacerViewHolder extends ChildViewHolder {
	private final RelativeLayout rootLayout;
	
	public SpacerViewHolder(View itemView) {
		super(itemView);
		
		rootLayout = (RelativeLayout)itemView;
	}

	public void bind(Context context) {
        if(rootLayout != null){
        }
	}

}
