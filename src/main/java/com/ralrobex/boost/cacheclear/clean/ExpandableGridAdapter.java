/*
 * Feeds an ExpandableListView in which each group is a FileGroup and each child row packs
 * columnCount files side by side as GridItem cells. The data lives in activity.groups. Row counts
 * and cell indexes are derived from each group's flat item list, so after a change to that list
 * the adapter must be refreshed with notifyDataSetChanged. Header and cell clicks go through three
 * shared listeners. They read the group, row and column back from view tags set here, then write
 * selection changes into the same CacheFile and FileGroup objects and refresh the adapter.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;
import com.manager.loader.ThemeLoader;
import util.DateUtil;

import java.util.ArrayList;

/**
 * Adapter for expandable grid view
 */
final class ExpandableGridAdapter extends BaseExpandableListAdapter {
    final GridItemActivity activity;
    /**
     * One instance of each listener serves every view. Each finds its target through the view's
     * tag, never through a captured position.
     */
    private View.OnClickListener groupClickListener = new GroupClickListener2(this);
    private View.OnClickListener childOpenListener = new ChildOpenClickListener(this);
    private View.OnClickListener childToggleListener = new ChildToggleClickListener(this);
    /**
     * These are the gaps between and around grid cells, in pixels, used to derive each cell's
     * width in getChildView.
     */
    public final int smallPadding;
    public final int largePadding;

    ExpandableGridAdapter(GridItemActivity activity) {
        super();
        this.activity = activity;
        // paddings need the activity, so they are set after it is assigned
        smallPadding = ViewUtil.toPixels(activity.getContext(), 4f);
        largePadding = ViewUtil.toPixels(activity.getContext(), 16f);
    }

    /**
     * Counts the selected files across all groups by visiting every item, so the cost grows with
     * the total number of files.
     */
    final int countSelected() {
        int selected = 0;
        for (FileGroup group : activity.groups) {
            for (CacheFile item : group.items) {
                if (item.selected) {
                    selected++;
                }
            }
        }
        return selected;
    }

    /**
     * Recomputes each group's selection ratio from its items; getGroupView reads that ratio to
     * choose the header checkbox state.
     */
    final void refreshSelection() {
        for (FileGroup group : activity.groups) {
            group.updateSelectionRatio();
        }
    }

    /**
     * Removes one file by its index in the group's flat list, not by grid row, and drops the group
     * once it is empty. A bad position is logged rather than thrown.
     */
    final void removeChild(int groupPosition, int childPosition) {
        try {
            FileGroup group = getGroupItem(groupPosition);
            group.removeItem(childPosition);
            if (group.items.size() == 0) {
                // After this removal, every later group shifts down by one position.
                activity.groups.remove(groupPosition);
            }
        } catch (Exception ex) {
            DebugLog.logException(GridItemActivity.TAG, ex);
        }
    }

    /**
     * Drops every group that has no items left, walking from the last group to the first.
     */
    final void removeEmptyGroups() {
        // Going backwards matters. Removing index i shifts the later groups down, so a forward
        // walk would skip the group that moves into slot i.
        for (int i = activity.groups.size() - 1; i >= 0; i--) {
            if (activity.groups.get(i).items.isEmpty()) {
                activity.groups.remove(i);
            }
        }
    }

    /**
     * Returns the file at a flat index in the group's list; a position out of range throws.
     */
    public CacheFile getChildItem(int groupPosition, int childPosition) {
        return activity.groups.get(groupPosition).items.get(childPosition);
    }

    public FileGroup getGroupItem(int groupPosition) {
        return activity.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain row positions and change when rows move, which is consistent with
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        GridItemHolder holder;
        // Each new view gets one holder that keeps its GridItem cells, so recycled rows skip the
        // findViewById lookups.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_image_item, null);
            holder = new GridItemHolder(activity);
            // Compact screens fill six holder slots and other screens fill three. The slot number
            // becomes the column passed to bindVideo.
            if (activity.isCompactScreen) {
                holder.items[0] = (GridItem) view.findViewById(R.id.image_grid_item_left_top);
                holder.items[1] = (GridItem) view.findViewById(R.id.image_grid_item_left);
                holder.items[2] = (GridItem) view.findViewById(R.id.image_grid_item_center);
                holder.items[3] = (GridItem) view.findViewById(R.id.image_grid_item_right);
                holder.items[4] = (GridItem) view.findViewById(R.id.image_grid_item_right_top);
                holder.items[5] = (GridItem) view.findViewById(R.id.image_grid_item_right_bottom);
            } else {
                holder.items[0] = (GridItem) view.findViewById(R.id.image_grid_item_left);
                holder.items[1] = (GridItem) view.findViewById(R.id.image_grid_item_center);
                holder.items[2] = (GridItem) view.findViewById(R.id.image_grid_item_right);
            }
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        // The cell width is the parent's measured width minus the large padding and one small
        // padding for each of the columnCount + 1 gaps, split evenly. For example, a 1080 px
        // parent with largePadding 48, smallPadding 12 and 3 columns gives (1080 - 48 - 4 * 12) /
        // 3 = 328. Both branches use the same formula.
        int imageWidth = 0;
        if (activity.isCompactScreen) {
            imageWidth = (parent.getMeasuredWidth() - largePadding - (activity.columnCount + 1) * smallPadding)
                    / activity.columnCount;
        } else {
            imageWidth = (parent.getMeasuredWidth() - largePadding - (activity.columnCount + 1) * smallPadding)
                    / activity.columnCount;
        }
        ArrayList<CacheFile> items = activity.groups.get(groupPosition).items;
        try {
            if (activity.isCompactScreen) {
                // Rows below size / columnCount are full. For example, 7 files in 3 columns give
                // full rows 0 and 1, and row 2 is the partial last row.
                if (childPosition < items.size() / activity.columnCount) {
                    // Each cell gets the file at columnCount * row + slot, plus the group, row and
                    // slot numbers. ChildToggleClickListener and ChildOpenClickListener map those
                    // same three numbers back to the file.
                    holder.items[0].bindVideo(items.get(activity.columnCount * childPosition), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 0, activity.dataType);
                    holder.items[1].bindVideo(items.get(activity.columnCount * childPosition + 1), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 1, activity.dataType);
                    holder.items[2].bindVideo(items.get(activity.columnCount * childPosition + 2), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 2, activity.dataType);
                    holder.items[3].bindVideo(items.get(activity.columnCount * childPosition + 3), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 3, activity.dataType);
                    holder.items[4].bindVideo(items.get(activity.columnCount * childPosition + 4), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 4, activity.dataType);
                    holder.items[5].bindVideo(items.get(activity.columnCount * childPosition + 5), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 5, activity.dataType);
                    for (int i = 0; i < activity.columnCount; ++i) {
                        holder.items[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // In the partial row only the first size % columnCount cells are bound. With 7
                    // files in 3 columns, that is one cell holding index 6. The other two cells
                    // become INVISIBLE, which keeps their space so the bound cell stays in its
                    // column.
                    int remained = items.size() % activity.columnCount;
                    for (int i = 0; i < remained; ++i) {
                        holder.items[i].bindVideo(items.get(activity.columnCount * childPosition + i), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, i, activity.dataType);
                    }
                    for (int i = 0; i < activity.columnCount; ++i) {
                        if (i < remained) {
                            holder.items[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.items[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // This uses the same full-row and partial-row logic as the compact branch, with
                // three bound slots.
                if (childPosition < items.size() / activity.columnCount) {
                    holder.items[0].bindVideo(items.get(activity.columnCount * childPosition), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 0, activity.dataType);
                    holder.items[1].bindVideo(items.get(activity.columnCount * childPosition + 1), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 1, activity.dataType);
                    holder.items[2].bindVideo(items.get(activity.columnCount * childPosition + 2), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, 2, activity.dataType);
                    for (int i = 0; i < activity.columnCount; ++i) {
                        holder.items[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    int remained = items.size() % activity.columnCount;
                    for (int i = 0; i < remained; ++i) {
                        holder.items[i].bindVideo(items.get(activity.columnCount * childPosition + i), childToggleListener, childOpenListener, imageWidth, groupPosition, childPosition, i, activity.dataType);
                    }
                    for (int i = 0; i < activity.columnCount; ++i) {
                        if (i < remained) {
                            holder.items[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.items[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = activity.groups.get(groupPosition).items.size();
        // The row count rounds up: 7 files in 3 columns give 7 / 3 + 1 = 3 rows, 6 files give
        // exactly 2, and an empty group gives 0. columnCount must be positive, or this divides by
        // zero.
        return childCount % activity.columnCount == 0 ? childCount
                / activity.columnCount : childCount / activity.columnCount + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return activity.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        GroupViewHolder2 holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_old_app_cleaner_item_grid_header, null);
            holder = new GroupViewHolder2(activity);
            holder.titleView = (TextView) view.findViewById(R.id.list_item_recent_group_title);
            holder.container = (RelativeLayout) view.findViewById(R.id.list_item_card_view);
            holder.checkBox = (CheckBox) view.findViewById(R.id.image_check_box);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder2) view.getTag();
        }
        FileGroup group = activity.groups.get(groupPosition);
        if (group != null) {
            // Binding holds the group's monitor, so it does not interleave with other code that
            // synchronizes on the same FileGroup.
            synchronized (group) {
                holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.lib_ui_color8));
                // The title is group.size rendered as a dd.MM.yyyy date.
                holder.titleView.setText(DateUtil.formatDate(group.size, "dd.MM.yyyy"));
                holder.checkBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.lib_ui_check_on_selector));
                // The header checkbox takes one of three states from the ratio. Exactly 1 is
                // checked, exactly 0 is unchecked, and any value between is unchecked but
                // selected.
                if (group.getSelectionRatio() == 1.0f) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setSelected(false);
                } else if (group.getSelectionRatio() == 0.0f) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setSelected(false);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setSelected(true);
                }
                // The container's tag is the group position that GroupClickListener2 reads to
                // toggle the whole group.
                holder.container.setTag(groupPosition);
                holder.container.setOnClickListener(groupClickListener);
                // Expansion follows the group's checked flag on every bind, rather than the list's
                // own expansion state.
                if (group.checked) {
                    activity.groupListView.expandGroup(groupPosition);
                } else {
                    activity.groupListView.collapseGroup(groupPosition);
                }
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Whole rows are not selectable; clicks are handled by the per-cell listeners passed to
        // bindVideo.
        return false;
    }
}
