/*
 * Backs the flat file list of ListItemActivity. Each row shows one CacheFile from activity.items
 * with its name, formatted size, selection checkbox and an icon chosen by activity.dataType. Row
 * positions are stored as view tags so that the two shared click listeners can find the item.
 * CleanHandler and DeleteFilesThread go through removeItem, getItem2 and totalSize while deleting.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;
import base.util.format.SizeFormatter;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

final class FileListAdapter extends BaseAdapter {
    final ListItemActivity activity;
    /**
     * The left container of a row is wired to checkClickListener, which opens the file. The right
     * container is wired to openClickListener, which toggles the selection.
     */
    private View.OnClickListener checkClickListener = new OpenFileClickListener(this);
    private View.OnClickListener openClickListener = new CheckItemClickListener(this);

    FileListAdapter(ListItemActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Counts the items whose selected flag is set; the cost grows with the list length.
     */
    final int countSelected() {
        int selected = 0;
        for (CacheFile item : activity.items) {
            if (item.selected) {
                selected++;
            }
        }
        return selected;
    }

    /**
     * Removes by position, so later items shift down; an index out of range is logged instead of
     * thrown.
     */
    final void removeItem(int position) {
        try {
            activity.items.remove(position);
        } catch (Exception ex) {
            DebugLog.logException(ListItemActivity.TAG, ex);
        }
    }

    /**
     * Sums the sizes of all remaining items, selected or not. For example, files of 100 and 250
     * bytes give 350, and an empty list gives 0.
     */
    public long totalSize() {
        long size = 0;
        for (int i = 0; i < this.getCount(); ++i) {
            size += this.getItem2(i).size;
        }
        return size;
    }

    /**
     * This typed accessor is used by totalSize and DeleteFilesThread; getItem returns the same
     * object.
     */
    public CacheFile getItem2(int position) {
        return activity.items.get(position);
    }

    public void setChecked(int position, boolean value) {
        getItem2(position).selected = value;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItem2(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after a removal.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemViewHolder holder;
        // Inflates only when no view is recycled, and caches the subviews in an ItemViewHolder
        // stored as the view's tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_old_app_cleaner_item, null);
            holder = new ItemViewHolder(activity);
            holder.iconView = (IconicsTextView) view.findViewById(R.id.app_list_item_icon);
            holder.nameView = (TextView) view.findViewById(R.id.app_list_item_name);
            holder.sizeView = (TextView) view.findViewById(R.id.app_list_item_size);
            holder.checkBox = (CheckBox) view.findViewById(R.id.image_check_box);
            holder.leftContainer = (LinearLayout) view.findViewById(R.id.list_item_left_container);
            holder.rightContainer = (LinearLayout) view.findViewById(R.id.list_item_left_right_row);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        ThemeLoader theme = ThemeLoader.getInstance();
        CacheFile item = activity.items.get(position);
        
        if (item != null) {
            // Binding runs under the item's monitor, as ExpandableGridAdapter does for groups.
            synchronized (item) {
                holder.nameView.setTextColor(ThemeLoader.getInstance().getColor(R.color.lib_ui_color18));
                holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.lib_ui_color2));
                holder.checkBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.lib_ui_check_on_selector));
                holder.nameView.setText(item.name);
                holder.sizeView.setText(SizeFormatter.formatSize(activity.getContext(), item.size));
                holder.checkBox.setChecked(item.isSelected());
                // Both containers carry the row position, which the listeners read back with an
                // Integer cast.
                holder.leftContainer.setTag(position);
                holder.leftContainer.setOnClickListener(checkClickListener);
                holder.rightContainer.setTag(position);
                holder.rightContainer.setOnClickListener(openClickListener);
                // dataType 3 shows the audio icon and 4 the voice icon on the duplicate-file
                // background; every other value shows the duplicate-file icon.
                if (activity.dataType == 3) {
                    holder.iconView.setText("{SW_ICON_AUDIO}");
                    ViewUtil.setBackground(holder.iconView, theme.getDrawable(R.drawable.old_app_file_item_audio_background));
                } else if (activity.dataType == 4) {
                    holder.iconView.setText("{SW_ICON_VOICE}");
                    ViewUtil.setBackground(holder.iconView, theme.getDrawable(R.drawable.old_app_file_item_duplicate_file_background));
                } else  {
                	holder.iconView.setText("{SW_ICON_DUPLICATE_FILE}");
                	ViewUtil.setBackground(holder.iconView, theme.getDrawable(R.drawable.old_app_file_item_duplicate_file_background));
                }
            }
        }
        // These backgrounds are set even when the item is null.
        ViewUtil.setBackground(holder.leftContainer, ThemeLoader.getInstance().getDrawable(R.drawable.lib_ui_listview_selector));
        ViewUtil.setBackground(view, ThemeLoader.getInstance().getDrawable(R.drawable.lib_ui_listview_selector));
        return view;
    }
}
