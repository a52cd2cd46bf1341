/*
 * Holds the views of one skin_item row. They are looked up once by id when the holder is created,
 * so binding does not search the layout again. SkinListAdapter fills colorView, titleView and
 * radioButton and sets the click listener on rootView. Each id must name a view of the cast type,
 * or construction throws a ClassCastException.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;

class SkinViewHolder extends RecyclerView.ViewHolder {

	public ImageView colorView;
	public TextView titleView;
	public RadioButton radioButton;
	public TextView summaryView;
	public IconicsTextView iconView;
	public View rootView;

	public SkinViewHolder(View itemView) {
		super(itemView);
		this.rootView = itemView;
		colorView = (ImageView) itemView.findViewById(R.id.color_view);
		titleView = (TextView) itemView.findViewById(R.id.title_view);
		iconView = (IconicsTextView) itemView.findViewById(R.id.selected_icon);
		radioButton = (RadioButton) itemView.findViewById(R.id.radio_btn);
		summaryView = (TextView) itemView.findViewById(R.id.summary_view);
	}
}
