/*
 * Holds the recycle items shown in the list, along with their check flags, and builds each row's
 * view. Items reach it only through the activity's handler (add, remove, sort), which runs on the
 * main thread. Every change calls notifyDataSetChanged, so the list redraws itself.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RecycleAdapter extends BaseAdapter {
	final ARecycle recycle;
	/**
	 * This flag records only the last select-all request. Toggling rows one by one does not update
	 * it.
	 */
	boolean allSelected = false;
	/**
	 * A single listener is shared by all rows; it finds the file through the row container's tag.
	 */
	private View.OnClickListener itemClickListener = new DeleteItemClickListener(this);

	public RecycleAdapter(ARecycle aReycle) {
		super();
		this.recycle = aReycle;
	}

	public int getCheckedCount() {
		int count = 0;
		for (RecycleItem item : items) {
			if (item.checked)
				++count;
		}
		return count;
	}

	/**
	 * An out-of-range position is logged and ignored rather than thrown.
	 */
	public void removeItem(int position) {
		try {
			items.remove(position);
			notifyDataSetChanged();
		} catch (Exception e) {
			DebugLog.logException(ARecycle.TAG7, e);
		}
	}

	public void addItem(RecycleItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public RecycleItem getRecycleItem(int position) {
		return items.get(position);
	}

	/**
	 * Every item is set to the new flag rather than flipped one by one. For example, if 2 of 5
	 * items are checked and the flag was false, all 5 become checked.
	 */
	public void toggleSelectAll() {
		allSelected = !allSelected;
		try {
			for (int i = recycle.adapter.getCount() - 1; i >= 0; --i) {
				RecycleItem item = recycle.adapter.getRecycleItem(i);
				item.checked = allSelected;
			}
		} catch (Exception e) {
		}
		notifyDataSetChanged();
	}
	
	public void sortItems() {
		Collections.sort(items, new ItemTimeComparator(this));
		notifyDataSetChanged();
	}

	/**
	 * This list is only touched on the main thread. The background tasks read it but change it
	 * only through handler messages.
	 */
	private List<RecycleItem> items = new ArrayList<RecycleItem>();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecycleItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the ViewHolder stored in its tag, so the child lookups happen only
		// once per inflated view.
		if (convertView == null) {
			convertView = recycle.getInflater().inflate(R.layout.list_item_recycle, null);
			viewHolder = new ViewHolder(recycle);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.sizeText = (TextView) convertView.findViewById(R.id.txt_size);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_title);
			viewHolder.container = (LinearLayout)convertView.findViewById(R.id.ll_center_container);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RecycleItem item = getRecycleItem(position);
		synchronized (item) {
			recycle.loadIcon(viewHolder.thumbnail, "file://" + item.path, ViewUtil.iconOptions());

			viewHolder.nameText.setText(item.name);
			// The second line shows the days remaining in the retention period, not the file size.
			String txtTime = String.format(recycle.getString(R.string.recycle_bin_time_left), item.getDaysLeft());
			viewHolder.sizeText.setText(txtTime);
			viewHolder.checkBox.setChecked(item.checked);
		}

		viewHolder.nameText.setTextColor(ThemeLoader.getInstance().getColor(
				R.color.commen_layout_title_name_color_day));
		viewHolder.sizeText
				.setTextColor(recycle.getResources().getColor(R.color.white));
		viewHolder.checkBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.ignore_checkbox_selecter));
		// The file path is stored on the row container so that DeleteItemClickListener can open
		// that file.
		viewHolder.container.setTag(item.path);
		viewHolder.container.setOnClickListener(itemClickListener);
		ViewUtil.setBackground(convertView.findViewById(R.id.expdwn_view), ThemeLoader.getInstance().getDrawable(R.drawable.pref_icon_bg));
		return convertView;
	}
}
