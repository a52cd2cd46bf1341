/*
 * Backs BigFilesActivity's list with the activity's files list, reading it directly, so additions
 * and removals there appear after notifyDataSetChanged. Rows are inflated once and reused through
 * ListItemHolder2. Each bind sets the icon, name, size and path, and tags the content and delete
 * areas with the row position for the shared click listeners. Selection is stored on each
 * FileHolder, and the size and count helpers rescan every item, using the current length of each
 * file on disk.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.manager.loader.ThemeLoader;

class FileListAdapter2 extends BaseAdapter {

	FileListAdapter2(BigFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.files.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
     
		ListItemHolder2 viewHolder;
		// Only a new view is inflated and has its children looked up; a reused view returns its
		// holder from the tag.
		if (convertView == null) {
			convertView = activity.getInflater().inflate(
					2130903252, null);//convertView为空则加载布局文件
			viewHolder = new ListItemHolder2(activity);
			viewHolder.rootLayout = (LinearLayout) convertView.findViewById(2131689803);
			viewHolder.icon = (ImageView) convertView.findViewById(2131689819);
			viewHolder.name = (TextView) convertView.findViewById(2131689820);
			viewHolder.size = (TextView) convertView.findViewById(2131690003);
			viewHolder.path = (TextView) convertView.findViewById(2131690301);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(2131689815);
			viewHolder.contentLayout = (LinearLayout) convertView.findViewById(2131689803);
			viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(2131689878);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListItemHolder2) convertView.getTag();
		}

		FileHolder fileItem = getItemAt(position);
		// Binding holds the item's lock, so other code that synchronizes on the same FileHolder
		// cannot change it in the middle of a bind.
		synchronized (fileItem) {
			tintItem(viewHolder);
			// A nonzero type is used as an image resource id, and zero falls back to the item's
			// own drawable.
			if (fileItem.getType() != 0) {
				viewHolder.icon.setImageResource(fileItem.getType());
			} else {
				viewHolder.icon.setImageDrawable(fileItem.getIcon());
			}
			
			viewHolder.icon
					.setBackgroundDrawable(ToolThemeUtil
							.getThemeDrawable(2130837834));
			viewHolder.name.setText((new StringBuilder(String.valueOf(fileItem
					.getFile().getName()))).append("　").toString());//设置文件名称
			viewHolder.size.setText(FileSizeFormatter.formatSize(fileItem
					.getFile().length()));//格式化文件大小
			viewHolder.path.setText((new StringBuilder(String.valueOf(fileItem
					.getFile().getPath()))).append("　").toString());//设置文件路径
			viewHolder.checkBox.setChecked(fileItem.isSelected());

			// The position tag tells the shared listeners which row was tapped, and it is set
			// again on every bind because views are recycled.
			viewHolder.contentLayout.setTag(new Integer(position));
			viewHolder.contentLayout.setOnClickListener(checkClickListener);
			viewHolder.deleteLayout.setTag(new Integer(position));
			viewHolder.deleteLayout.setOnClickListener(removeClickListener);
			return convertView;
		}
	}

	public FileHolder getItemAt(int position) {
		return (FileHolder) activity.files.get(position);
	}

	public long getTotalSize() // 文件总大小
	{
		// Sums the current file lengths, so a file that changed on disk changes the result; an
		// empty list gives 0.
		long totalSize = 0L;
		for (int i = 0; i < getCount(); i++) {
			totalSize = totalSize + getItemAt(i).getFile().length();
		}
		return totalSize;
	}

	public long getSelectedSize() // 选中的文件总大小
	{
	 // The total restarts from 0 on each call; for example, with files of 3 MB and 12 MB and only
	 // the second selected, it returns 12 MB.
	 totalSize = 0L;
		for (int i=0;i<activity.files.size();i++)
		{
			if(getItemAt(i).isSelected())
				totalSize+=getItemAt(i).getFile().length();
		}
		return totalSize;
	}

	public boolean isChecked(int position) {
		return getItemAt(position).isSelected();
	}

	/**
	 * Removes by position and then refreshes the list and the title bar; an exception such as an
	 * out-of-range position is only printed.
	 */
	public void removeItem(int position) {
		try {
			activity.files.remove(position);
			notifyDataSetChanged();
			activity.initTitlebar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < activity.files.size(); i++) {
			if (getItemAt(i).isSelected()) {
				count++;
			}
		}
		return count;
	}

	public void toggleItem(int position) {
		setChecked(position, !isChecked(position));
	}

	/**
	 * A selection change redraws the whole list so checkboxes and totals update.
	 */
	final void setChecked(int position, boolean checked) {
		getItemAt(position).setSelected(checked);
		notifyDataSetChanged();
	}

	private void tintItem(ListItemHolder2 viewHolder) {
		viewHolder.name.setTextColor(ThemeLoader.getInstance().getColor(2131624186));
		viewHolder.size.setTextColor(ThemeLoader.getInstance()
				.getColor(2131624183));
		viewHolder.path.setTextColor(ThemeLoader.getInstance()
				.getColor(2131624183));
		viewHolder.checkBox.setButtonDrawable(ThemeLoader.getInstance()
				.getDrawable(2130837664));
	}

	private View.OnClickListener checkClickListener = new CheckClickListener(this);
	private View.OnClickListener removeClickListener=new RemoveClickListener(this);
	private long totalSize;
	final BigFilesActivity activity;

}
