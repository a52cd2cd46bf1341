/*
 * RecyclerView adapter over the SkinItem list of SkinManagerActivity. Each row gets its swatch,
 * title, tinted radio state and a click listener that applies that skin. setSkins and selectAll
 * change only the data, so callers call notifyDataSetChanged afterwards, as SkinItemClickListener
 * and SkinDownloadCallback do.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

class SkinListAdapter extends RecyclerView.Adapter {

	final SkinManagerActivity activity;
	private int lastPosition = 0;
	private ArrayList<String> installed;
	private ArrayList<SkinItem> skins;

	/**
	 * The raw ArrayList parameters must hold SkinItem objects, or bindSkinHolder fails when it
	 * takes an item out as a SkinItem.
	 */
	public SkinListAdapter(SkinManagerActivity a, ArrayList ali, ArrayList ali2) {
		activity = a;
		skins = ali;
		installed = ali2;
	}

	@Override
	public int getItemCount() {
		return skins.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Every row uses the same skin_item layout, whatever the second argument is.
		return inflateViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindSkinHolder((SkinViewHolder) viewHolder, position);
	}

	public void bindSkinHolder(SkinViewHolder holder, final int position) {

		final SkinItem item = skins.get(position);
		holder.colorView.setBackgroundColor(item.color);
		holder.titleView.setText(item.title);
		// The tint colors come through ThemeLoader, so the radio button follows the active skin.
		RadioButtonTint.setTint(holder.radioButton, ThemeLoader.getInstance().getColor(
				R.color.red_F44336),
				ThemeLoader.getInstance().getColor(R.color.red));
		holder.radioButton.setChecked(item.selected);

		// A new listener is attached on each bind, so a recycled holder acts on the item now at
		// its position.
		holder.rootView.setOnClickListener(new SkinItemClickListener(activity, item));
	}

	public void setSkins(ArrayList<SkinItem> lst) {
		skins = lst;
	}

	public void selectAll(boolean select) {
		for (SkinItem item : skins)
			item.selected = select;
	}

	public SkinViewHolder inflateViewHolder(ViewGroup parent, int position) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.skin_item, parent, false);
		return new SkinViewHolder(itemView);
	}
}
