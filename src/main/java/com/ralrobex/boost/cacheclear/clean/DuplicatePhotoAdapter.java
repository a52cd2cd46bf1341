/*
 * Feeds the activity's photo groups to an expandable list, where each group is a header and its
 * photos fill grid rows of displayLimit cells, using three or six cell views per row depending on
 * isLowStorage. It reads and edits activity.groups directly, so the handler and the click
 * listeners share that list with it, and changes are followed by notifyDataSetChanged. Shared
 * click listeners find their target from view tags: the header container carries the group
 * position, and each cell's ChildPosition gives the row and column. It also sums selection counts
 * and sizes, drops missing files and removes deleted items, dropping any group left with one item
 * or none.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import base.android.view.PinnedHeaderAdapter;
import base.util.DebugLog;
import base.util.ViewUtil;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

final class DuplicatePhotoAdapter extends BaseExpandableListAdapter implements PinnedHeaderAdapter {
    final DuplicatePhotoActivity activity;
    /**
     * Both gaps are pixel values from 4 and 16 passed through ViewUtil.toPixels; getChildView
     * subtracts them from the parent width when sizing cells.
     */
    public final int smallGap;
    public final int largeGap;

    /**
     * One instance serves every group header; it reads the group position from the container tag
     * set in getGroupView.
     */
    private View.OnClickListener groupToggleListener = new GroupToggleClickListener(this);

    /**
     * Shared by all cells; it opens the detail screen for the cell whose ChildPosition tag it
     * reads.
     */
    private View.OnClickListener detailListener = new OpenDetailClickListener(this);

    /**
     * Shared by all cells; it toggles the item at displayLimit * row + column from the cell's
     * ChildPosition tag.
     */
    private View.OnClickListener checkListener = new ItemCheckClickListener(this);

    DuplicatePhotoAdapter(DuplicatePhotoActivity activity) {
        this.activity = activity;
        smallGap = ViewUtil.toPixels(activity.getAppContext(), 4.0F);
        largeGap = ViewUtil.toPixels(activity.getAppContext(), 16.0F);
    }

    /**
     * Reads each item's flag directly, so the result does not depend on the cached group ratios.
     */
    final int countSelected() {
        int count = 0;
        for (PhotoGroup group : activity.groups) {
            for (PhotoItem item : group.items) {
                if (item.selected) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Goes through activity.adapter rather than this and returns 0 while that field is null; it
     * adds the size of every non-null item, selected or not, so items of 2 MB and 3 MB give 5 MB.
     */
    final long totalSelectedSize() {
        long size = 0;
        if (activity.adapter != null) {
            int groupSize = activity.adapter.getGroupCount();
            for (int i = 0; i < groupSize; i++) {
                PhotoGroup group = activity.adapter.getGroupItem(i);
                if (null != group) {
                    int children = group.items.size();
                    for (int j = 0; j < children; ++j) {
                        PhotoItem item = group.items.get(j);
                        if (null != item) {
                            size += item.size;
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Offsets the child position by the group's index field: index 4 and child 2 give 6, and a
     * null group returns the child position unchanged.
     */
    private int toFlatIndex(final int groupPosition, final int childPosition) {
        PhotoGroup group = getGroupItem(groupPosition);
        if (null != group) {
            return childPosition + group.index;
        }
        return childPosition;
    }

    final void removeMissingFiles() {
        if (null != activity.groups && activity.groups.size() > 0) {
            // Groups and items are walked backwards, so removing an entry never shifts one not yet
            // visited; an item goes only if its path is non-empty and the file no longer exists,
            // and items with an empty path stay.
            for (int i = activity.groups.size() - 1; i >= 0; i--) {
                for (int j = activity.groups.get(i).items.size() - 1; j >= 0; j--) {
                    String path = activity.groups.get(i).items.get(j).getPath();
                    if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                        activity.groups.get(i).items.remove(j);
                    }
                }
                // A group left with one item or none is dropped.
                if (activity.groups.get(i).items.size() <= 1) {
                    activity.groups.remove(i);
                }
            }
        }
        // Runs even when groups is null or empty, so the list refreshes in every case.
        activity.adapter.notifyDataSetChanged();
    }

    final void refreshSelection() {
        for (PhotoGroup group : activity.groups) {
            // The recomputed ratio is fed back into applySelection, which keeps items selected
            // only when all of them were; a group with 2 of 3 selected gets 0.67 and ends with
            // none selected.
            group.applySelection(group.updateCheckedRatio());
        }
    }

    /**
     * childPosition here is an index into group.items, not a grid row, as sent by
     * DeleteSelectedThread; any failure, such as a stale index, is logged under the activity's TAG
     * and ignored.
     */
    final void removeItem(int groupPosition, int childPosition) {
        try {
            PhotoGroup group = getGroupItem(groupPosition);
            group.removeItem(childPosition);
            // A group with one item or none left is removed, which shifts the positions of the
            // groups after it.
            if (group.items.size() <= 1) {
                activity.groups.remove(groupPosition);
            }
        } catch (Exception e) {
            DebugLog.logException(DuplicatePhotoActivity.TAG, e);
        }
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 when childPosition equals the group's index plus groupPosition, 0 when there
        // are no groups, and 1 otherwise, including a null group; with index 4 at group 1,
        // position 5 gives 2.
        if (getGroupItem(groupPosition) != null) {
            if (getGroupCount() == 0) {
                // empty group item
                return 0;
            } else if (childPosition == toFlatIndex(groupPosition, 0) + groupPosition) {
                // group item
                return 2;
            } else {
                // child item
                return 1;
            }
        }
        return 1;
    }

    /**
     * No bounds check: an out-of-range position throws IndexOutOfBoundsException, unlike
     * getPhotoItem.
     */
    public PhotoGroup getGroupItem(int groupPosition) {
        return activity.groups.get(groupPosition);
    }

    @Override
    public void onHeaderMoved(View view, float y, float delta) {
    }

    @Override
    public void onHeaderSettled(View view, int lastFinalTop) {
    }

    /**
     * Returns null instead of throwing when either index is past the end; DeleteSelectedThread
     * checks for that null while the UI removes items.
     */
    public PhotoItem getPhotoItem(int groupPosition, int childPosition) {
        if (activity.groups.size() <= groupPosition || activity.groups.get(groupPosition).items.size() <= childPosition) {
            return null;
        }
        return activity.groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPhotoItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which shift when items are removed, so hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view brings its GridRowHolder tag; if inflation or the tag cast throws,
        // convertView is handed back unchanged.
        View view;
        GridRowHolder holder = null;
        try {
            if (convertView != null) {
                view = convertView;
                holder = (GridRowHolder) view.getTag();
            } else {
                view = activity.getInflater().inflate(R.layout.pr_big_image_list_row, null);
            }
        } catch (Exception e) {
            return convertView;
        }
        // A new view gets a holder with six slots, where slot 0 is image_4, followed by image_1 to
        // image_3, image_5 and image_6, or three slots image_1 to image_3, depending on
        // isLowStorage.
        if (convertView == null) {
            try {
                holder = new GridRowHolder(activity);
                if (activity.isLowStorage) {
                    holder.items[0] = (GridItem) view.findViewById(R.id.image_4);
                    holder.items[1] = (GridItem) view.findViewById(R.id.image_1);
                    holder.items[2] = (GridItem) view.findViewById(R.id.image_2);
                    holder.items[3] = (GridItem) view.findViewById(R.id.image_3);
                    holder.items[4] = (GridItem) view.findViewById(R.id.image_5);
                    holder.items[5] = (GridItem) view.findViewById(R.id.image_6);
                } else {
                    holder.items[0] = (GridItem) view.findViewById(R.id.image_1);
                    holder.items[1] = (GridItem) view.findViewById(R.id.image_2);
                    holder.items[2] = (GridItem) view.findViewById(R.id.image_3);
                }

                // The holder is kept as the tag so a recycled row skips findViewById.
                view.setTag(holder);
            } catch (Exception e) {
                return view;
            }
        }

        try {
            // Both branches give the same width: parent width minus the large gap and displayLimit
            // + 1 small gaps, split over displayLimit cells; a 1080 px parent with gaps of 48 and
            // 12 and displayLimit 3 gives (1080 - 48 - 48) / 3 = 328.
            int cellWidth;
            if (activity.isLowStorage) {
                cellWidth = (parent.getMeasuredWidth() - largeGap - smallGap
                        * (DuplicatePhotoActivity.displayLimit + 1))
                        / DuplicatePhotoActivity.displayLimit;
            } else {
                cellWidth = (parent.getMeasuredWidth() - largeGap - smallGap
                        * (DuplicatePhotoActivity.displayLimit + 1))
                        / DuplicatePhotoActivity.displayLimit;
            }

            ArrayList<PhotoItem> items = activity.groups.get(groupPosition).items;
            // Rows before items.size() / displayLimit are full, and the row after them holds the
            // remainder.
            if (activity.isLowStorage) {
                // A full row binds consecutive items from displayLimit * childPosition, giving
                // each cell its column so the listeners can rebuild that index.
                if (childPosition < items.size() / DuplicatePhotoActivity.displayLimit) {
                    holder.items[0].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 0);
                    holder.items[1].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 1), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 1);
                    holder.items[2].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 2), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 2);
                    holder.items[3].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 3), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 3);
                    holder.items[4].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 4), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 4);
                    holder.items[5].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 5), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 5);
                    for (int i = 0; i < DuplicatePhotoActivity.displayLimit; ++i) {
                        holder.items[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // The last row binds items.size() % displayLimit cells, so 7 items with
                    // displayLimit 3 put only item 6 in row 2; unused cells are set INVISIBLE
                    // rather than GONE, so they keep their layout space.
                    int left = items.size() % DuplicatePhotoActivity.displayLimit;
                    for (int i = 0; i < left; ++i) {
                        holder.items[i].bindPhoto(
                                items.get(DuplicatePhotoActivity.displayLimit * childPosition + i),
                                checkListener, detailListener, cellWidth, groupPosition, childPosition, i);
                    }
                    for (int i = 0; i < DuplicatePhotoActivity.displayLimit; ++i) {
                        if (i < left) {
                            holder.items[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.items[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Same full-row and remainder split for the three-cell layout.
                if (childPosition < items.size() / DuplicatePhotoActivity.displayLimit) {
                    holder.items[0].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 0);
                    holder.items[1].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 1), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 1);
                    holder.items[2].bindPhoto(
                            items.get(DuplicatePhotoActivity.displayLimit * childPosition + 2), checkListener,
                            detailListener, cellWidth, groupPosition, childPosition, 2);
                    for (int i = 0; i < DuplicatePhotoActivity.displayLimit; ++i) {
                        holder.items[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // Leftover cells for the three-cell layout; INVISIBLE keeps each shown cell in
                    // its column.
                    int left = items.size() % DuplicatePhotoActivity.displayLimit;
                    for (int i = 0; i < left; ++i) {
                        holder.items[i].bindPhoto(
                                items.get(DuplicatePhotoActivity.displayLimit * childPosition + i),
                                checkListener, detailListener, cellWidth, groupPosition, childPosition, i);
                    }
                    for (int i = 0; i < DuplicatePhotoActivity.displayLimit; ++i) {
                        if (i < left) {
                            holder.items[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.items[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // binding failures leave the row as it is
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int items = activity.groups.get(groupPosition).items.size();
        // Rounds up: 6 items with displayLimit 3 give 2 rows, and 7 items give 3.
        if (items % DuplicatePhotoActivity.displayLimit == 0) {
            return items / DuplicatePhotoActivity.displayLimit;
        } else {
            return items / DuplicatePhotoActivity.displayLimit + 1;
        }
    }

    @Override
    public Object getGroup(int position) {
        return getGroupItem(position);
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
        View v = convertView;
        GroupViewHolder holder;
        // The header is inflated once and its title, container and checkbox are cached in a
        // GroupViewHolder tag; recycled views reuse that tag.
        if (convertView == null) {
            v = activity.getInflater().inflate(R.layout.pr_big_image_list_group, null);
            holder = new GroupViewHolder(activity);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.container = (RelativeLayout) v.findViewById(R.id.group_title);
            holder.checkBox = (CheckBox) v.findViewById(R.id.group_checkbox);
            v.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        PhotoGroup group = activity.groups.get(groupPosition);
        if (null != group) {
            // Holds the group's monitor while reading its size and ratio, so other code that locks
            // the same group can't interleave with these reads.
            synchronized (group) {
                long size = group.getTotalSize();
                String sizeStr;
                // getTotalSize counts only selected items; zero is shown as a fixed 0.00MB instead
                // of going through FileSizeFormatter.
                if (size == 0) {
                    sizeStr = "0.00MB";
                } else {
                    sizeStr = FileSizeFormatter.formatSize(size);
                }
                String totalPhotoSize = activity.getString(R.string.go_padded_format, sizeStr);
                // The size text is highlighted in highlight_text_color inside the padded format
                // string.
                SpannableStringBuilder ssb = activity.buildHighlight(totalPhotoSize, sizeStr,
                        activity.getResources().getColor(R.color.highlight_text_color));
                holder.title.setText(ssb);
                // Three checkbox states: a ratio of exactly 1 shows checked, exactly 0 shows
                // unchecked, and anything between shows unchecked with the view's selected flag
                // set.
                if (group.getCheckedRatio() == 1f) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setSelected(false);
                } else if (group.getCheckedRatio() == 0f) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setSelected(false);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setSelected(true);
                }

                // The position tag lets the shared groupToggleListener find this group.
                holder.container.setTag(groupPosition);
                holder.container.setOnClickListener(groupToggleListener);

                // Expansion is applied from group.expanded on every bind rather than from list
                // clicks.
                if (group.expanded) {
                    activity.listView.expandGroup(groupPosition);
                } else {
                    activity.listView.collapseGroup(groupPosition);
                }
            }
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
